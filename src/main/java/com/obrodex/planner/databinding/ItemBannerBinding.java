/*
 * Declares the binding for the item_banner layout, exposing a single ImageFilterView named banner
 * and no bindable variables. Each static inflate and bind overload resolves through
 * ViewDataBinding with the item_banner layout id, and the shorter overloads fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;

public abstract class ItemBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView banner;

  /**
   * The one view argument is stored as banner; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ItemBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView banner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBannerBinding>inflateInternal(inflater, R.layout.item_banner, null, false, component);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Passing a parent lets the root take layout params from it, while attachToParent decides
    // whether the root is also added to it.
    return ViewDataBinding.<ItemBannerBinding>inflateInternal(inflater, R.layout.item_banner, parent, attachToParent, component);
  }

  public static ItemBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from item_banner.
    return (ItemBannerBinding)bind(component, view, R.layout.item_banner);
  }
}
