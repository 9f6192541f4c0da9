/*
 * Defines the typed view holder for the activity_about_us layout. It exposes the layout's five
 * menu items, content layout, logo, title bar and version text as final fields, and holds the
 * AboutUsViewModel that the layout binds to. Callers get an instance through one of the inflate
 * overloads or through bind, all of which end in ViewDataBinding with the same layout resource and
 * so return the subclass tied to that layout. The view model is written only through the abstract
 * setViewmodel and read back with getViewmodel.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.settings.viewmodel.AboutUsViewModel;
import com.obrodex.planner.views.TitleBar;
import com.obrodex.planner.views.commmon_menu.CommonMenuItemWithHintView;

@SuppressWarnings("unused")
public abstract class ActivityAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final CommonMenuItemWithHintView menuItemOne;

  @NonNull
  public final CommonMenuItemWithHintView menuItemTwo;

  @NonNull
  public final CommonMenuItemWithHintView menuItemThree;

  @NonNull
  public final CommonMenuItemWithHintView menuItemFour;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView versionText;

  /**
   * Held here but written only by the subclass's setViewmodel, so getViewmodel returns null until
   * a model has been set.
   */
  @Bindable
  protected AboutUsViewModel viewmodel;

  @NonNull
  public final CommonMenuItemWithHintView menuItemFive;

  /**
   * Receives views the subclass has already looked up and stores them unchanged; _localFieldCount
   * tells the base class how many observable values the subclass may listen to.
   */
  protected ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonMenuItemWithHintView menuItemOne, CommonMenuItemWithHintView menuItemTwo,
      CommonMenuItemWithHintView menuItemThree, CommonMenuItemWithHintView menuItemFour,
      LinearLayout contentLayout, ImageView logoImage, TitleBar titleBar, TextView versionText,
      CommonMenuItemWithHintView menuItemFive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuItemOne = menuItemOne;
    this.menuItemTwo = menuItemTwo;
    this.menuItemThree = menuItemThree;
    this.menuItemFour = menuItemFour;
    this.contentLayout = contentLayout;
    this.logoImage = logoImage;
    this.titleBar = titleBar;
    this.versionText = versionText;
    this.menuItemFive = menuItemFive;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument forms pass DataBindingUtil's default component along, so the deprecated
    // overloads carry the actual inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the new view only takes layout params from root and is returned
    // unattached; root may be null.
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, R.layout.activity_about_us, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the returned root gets no layout params from any container.
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, R.layout.activity_about_us, null, false, component);
  }

  public static ActivityAboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutUsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here, not the view, decides which binding class is built, so view must
    // be the root inflated from activity_about_us.
    return (ActivityAboutUsBinding)bind(component, view, R.layout.activity_about_us);
  }

  @Nullable
  public AboutUsViewModel getViewmodel() {
    return viewmodel;
  }

  /**
   * An implementation must both store the model and schedule a rebind.
   */
  public abstract void setViewmodel(@Nullable AboutUsViewModel viewmodel);
}
