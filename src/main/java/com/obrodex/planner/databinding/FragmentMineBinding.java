/*
 * Declares the abstract data-binding class for the mine screen layout. It exposes public final
 * references to the layout's views, one of them an included layout bound as
 * LayoutCenterEntranceBinding, plus two bindable variables, a MineViewModel and a MineFragment. A
 * concrete subclass must implement the two setters. Every static inflate and bind overload routes
 * into ViewDataBinding's inflateInternal or bind with R.layout.S, using DataBindingUtil's default
 * component unless one is passed, and returns the result as this type.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.enter.fragment.MineFragment;
import com.obrodex.planner.enter.viewmodel.MineViewModel;
import com.obrodex.planner.views.NoNetNoticeBar;
import com.obrodex.planner.views.commmon_menu.CommonMenuItemWithHintView;
import com.obrodex.stock.uikit.banner.Banner;
import com.obrodex.stock.uikit.roundview.RoundConstraintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The view fields are final and assigned only by the protected constructor, which a subclass calls
 * once the layout's views have been mapped.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final CommonMenuItemWithHintView assetsItem;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final CommonMenuItemWithHintView messageItem;

  @NonNull
  public final Banner headerBanner;

  @NonNull
  public final ImageView avatar;

  /**
   * An included layout, exposed as its own binding object rather than as a single view.
   */
  @NonNull
  public final LayoutCenterEntranceBinding centerEntrance;

  @NonNull
  public final View divider;

  @NonNull
  public final CommonMenuItemWithHintView settingsItem;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final CommonMenuItemWithHintView orderItem;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final RoundConstraintLayout cardLayout;

  @NonNull
  public final LinearLayout shortcutRow;

  @NonNull
  public final CommonMenuItemWithHintView walletItem;

  @NonNull
  public final CommonMenuItemWithHintView couponItem;

  @NonNull
  public final NoNetNoticeBar noNetBar;

  @NonNull
  public final CommonMenuItemWithHintView helpItem;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final CommonMenuItemWithHintView aboutItem;

  @NonNull
  public final CommonMenuItemWithHintView feedbackItem;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView nickText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView footerIcon;

  /**
   * Protected so the subclass's setters can store the value that getViewmodel returns.
   */
  @Bindable
  protected MineViewModel viewmodel;

  @Bindable
  protected MineFragment mine;

  /**
   * _localFieldCount is the number of observable slots the subclass uses, forwarded unchanged to
   * ViewDataBinding.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonMenuItemWithHintView assetsItem, TextView nameText,
      CommonMenuItemWithHintView messageItem, Banner headerBanner, ImageView avatar,
      LayoutCenterEntranceBinding centerEntrance, View divider,
      CommonMenuItemWithHintView settingsItem, ConstraintLayout profileLayout, ImageView vipIcon,
      CommonMenuItemWithHintView orderItem, ImageView levelIcon, RoundConstraintLayout cardLayout,
      LinearLayout shortcutRow, CommonMenuItemWithHintView walletItem,
      CommonMenuItemWithHintView couponItem, NoNetNoticeBar noNetBar,
      CommonMenuItemWithHintView helpItem, TextView versionText,
      CommonMenuItemWithHintView aboutItem, CommonMenuItemWithHintView feedbackItem,
      SmartRefreshLayout refreshLayout, Space spacer, ImageView shareIcon,
      ConstraintLayout bottomLayout, TextView nickText, TextView idText, TextView balanceText,
      TextView pointsText, TextView couponText, TextView badgeText, ConstraintLayout footerLayout,
      ImageView footerIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetsItem = assetsItem;
    this.nameText = nameText;
    this.messageItem = messageItem;
    this.headerBanner = headerBanner;
    this.avatar = avatar;
    this.centerEntrance = centerEntrance;
    this.divider = divider;
    this.settingsItem = settingsItem;
    this.profileLayout = profileLayout;
    this.vipIcon = vipIcon;
    this.orderItem = orderItem;
    this.levelIcon = levelIcon;
    this.cardLayout = cardLayout;
    this.shortcutRow = shortcutRow;
    this.walletItem = walletItem;
    this.couponItem = couponItem;
    this.noNetBar = noNetBar;
    this.helpItem = helpItem;
    this.versionText = versionText;
    this.aboutItem = aboutItem;
    this.feedbackItem = feedbackItem;
    this.refreshLayout = refreshLayout;
    this.spacer = spacer;
    this.shareIcon = shareIcon;
    this.bottomLayout = bottomLayout;
    this.nickText = nickText;
    this.idText = idText;
    this.balanceText = balanceText;
    this.pointsText = pointsText;
    this.couponText = couponText;
    this.badgeText = badgeText;
    this.footerLayout = footerLayout;
    this.footerIcon = footerIcon;
  }

  /**
   * Abstract: the subclass decides which bindings must be refreshed when this variable changes.
   */
  public abstract void setViewmodel(@Nullable MineViewModel viewmodel);

  @Nullable
  public MineViewModel getViewmodel() {
    // Returns null until a view model has been set.
    return viewmodel;
  }

  public abstract void setMine(@Nullable MineFragment mine);

  @Nullable
  public MineFragment getMine() {
    return mine;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default DataBindingComponent from DataBindingUtil, which is null
    // unless one has been installed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.S, attaches it to the parent when attachToParent is true,
    // and returns the binding created for it.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.S, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root comes back detached and without layout params from a
    // parent.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.S, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is created for the view; the result is cast to this
    // type, so a view from another layout fails the cast.
    return (FragmentMineBinding)bind(component, view, R.layout.S);
  }
}
