/*
 * Typed view holder for the activity_area_code_pick layout. It exposes the search bar pieces, the
 * area list, a letter index side bar, a header and the title bar, and holds the
 * AreaCodePickActivity the layout binds against. Every inflate and bind overload funnels into
 * ViewDataBinding with the same layout resource, so the object returned is the subclass tied to
 * that layout. The activity reference is written through the abstract setActivity and read back
 * with getActivity.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.planner.R;
import com.obrodex.planner.module.user.activity.AreaCodePickActivity;
import com.obrodex.planner.views.LettersIndexSideBarView;
import com.obrodex.planner.views.NoCopyCutShareEditText;
import com.obrodex.planner.views.TitleBar;

@SuppressWarnings("unused")
public abstract class ActivityAreaCodePickBinding extends ViewDataBinding {
  /**
   * Stays null until setActivity runs, so any handler that uses it must check for null.
   */
  @Bindable
  protected AreaCodePickActivity activity;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView areaList;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final NoCopyCutShareEditText searchInput;

  @NonNull
  public final LettersIndexSideBarView letterSideBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * _localFieldCount tells the base class how many observable values the subclass may listen to;
   * the views are stored exactly as passed in.
   */
  protected ActivityAreaCodePickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelText, RelativeLayout searchLayout, TextView headerText, RecyclerView areaList,
      ImageView clearIcon, NoCopyCutShareEditText searchInput,
      LettersIndexSideBarView letterSideBar, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.searchLayout = searchLayout;
    this.headerText = headerText;
    this.areaList = areaList;
    this.clearIcon = clearIcon;
    this.searchInput = searchInput;
    this.letterSideBar = letterSideBar;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityAreaCodePickBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component; the component-taking forms are deprecated but
    // perform the actual inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAreaCodePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAreaCodePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root; when false, root only supplies
    // layout params and may be null.
    return ViewDataBinding.<ActivityAreaCodePickBinding>inflateInternal(inflater, R.layout.activity_area_code_pick, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAreaCodePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAreaCodePickBinding>inflateInternal(inflater, R.layout.activity_area_code_pick, null, false, component);
  }

  public static ActivityAreaCodePickBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAreaCodePickBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here decides the binding class, so view must be the root inflated from
    // activity_area_code_pick.
    return (ActivityAreaCodePickBinding)bind(component, view, R.layout.activity_area_code_pick);
  }

  @Nullable
  public AreaCodePickActivity getActivity() {
    return activity;
  }

  /**
   * An implementation must store the activity and request a rebind so the bound handlers can see
   * it.
   */
  public abstract void setActivity(@Nullable AreaCodePickActivity activity);
}
