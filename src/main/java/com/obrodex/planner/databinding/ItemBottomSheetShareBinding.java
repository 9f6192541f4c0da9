/*
 * Declares the binding for the item_bottom_sheet_share layout, exposing an icon ImageView, a title
 * TextView and a bindable ShareBottomSheetItem field. setItem is abstract, so a concrete subclass
 * decides how the item reaches the views, while getItem returns whatever was last stored, or null
 * before any. Inflation and binding go through ViewDataBinding with the item_bottom_sheet_share
 * layout id, and the overloads without a component use DataBindingUtil.getDefaultComponent().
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

import com.obrodex.planner.R;

import app.ui.ShareBottomSheetItem;

public abstract class ItemBottomSheetShareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @Bindable
  protected ShareBottomSheetItem item;

  /**
   * _localFieldCount passes straight to ViewDataBinding; the icon and title arguments land in the
   * final fields.
   */
  protected ItemBottomSheetShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  public abstract void setItem(@Nullable ShareBottomSheetItem item);

  @Nullable
  public ShareBottomSheetItem getItem() {
    return item;
  }

  @NonNull
  public static ItemBottomSheetShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBottomSheetShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated detached and without container layout params.
    return ViewDataBinding.<ItemBottomSheetShareBinding>inflateInternal(inflater, R.layout.item_bottom_sheet_share, null, false, component);
  }

  @NonNull
  public static ItemBottomSheetShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBottomSheetShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A non-null parent supplies layout params, and attachToParent decides whether the root is
    // added to it.
    return ViewDataBinding.<ItemBottomSheetShareBinding>inflateInternal(inflater, R.layout.item_bottom_sheet_share, parent, attachToParent, component);
  }

  public static ItemBottomSheetShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBottomSheetShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from item_bottom_sheet_share.
    return (ItemBottomSheetShareBinding)bind(component, view, R.layout.item_bottom_sheet_share);
  }
}
