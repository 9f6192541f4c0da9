/*
 * Abstract binding for a home menu entrance cell. It exposes the icon, the round container and the
 * title views of item_home_menu_entrance, plus one bindable HomeCard item whose setter a subclass
 * implements. Overloads without a component use DataBindingUtil.getDefaultComponent(), and every
 * inflate overload ends in ViewDataBinding.inflateInternal for that layout. The bind overloads
 * wrap a view that is already inflated in the same way.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.home.HomeCard;

import com.obrodex.planner.R;
import com.obrodex.stock.uikit.roundview.RoundConstraintLayout;

public abstract class ItemHomeMenuEntranceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RoundConstraintLayout roundLayout;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected HomeCard item;

  /**
   * The subclass passes the layout root as roundLayout, so that field is also the binding's root
   * view.
   */
  protected ItemHomeMenuEntranceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, RoundConstraintLayout roundLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.roundLayout = roundLayout;
    this.titleText = titleText;
  }

  @Nullable
  public HomeCard getItem() {
    return item;
  }

  /**
   * Implementations store the card and request a rebind that copies its title and icon into the
   * views.
   */
  public abstract void setItem(@Nullable HomeCard item);

  @NonNull
  public static ItemHomeMenuEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The four-argument overload is the one that takes a component; this one fills it in with the
    // default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeMenuEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeMenuEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root itself.
    return ViewDataBinding.<ItemHomeMenuEntranceBinding>inflateInternal(inflater, R.layout.item_home_menu_entrance, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemHomeMenuEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the inflater; root also supplies layout parameters for
    // the root view.
    return ViewDataBinding.<ItemHomeMenuEntranceBinding>inflateInternal(inflater, R.layout.item_home_menu_entrance, root, attachToRoot, component);
  }

  public static ItemHomeMenuEntranceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeMenuEntranceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells data binding which binding class to build for the view; the cast assumes
    // it matches this type.
    return (ItemHomeMenuEntranceBinding)bind(component, view, R.layout.item_home_menu_entrance);
  }
}
