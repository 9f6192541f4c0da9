/*
 * Abstract binding for a login selection row in layout item_login_selection. It exposes iconImage,
 * contentLayout and titleText, plus two bindable variables, a LoginSelectionViewModel and a
 * LoginSelectionData item, whose setters a subclass implements. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with that layout, using DataBindingUtil.getDefaultComponent()
 * when no component is given. The bind overloads wrap a view that is already inflated. The getters
 * return what was last set, which is null before any setter runs.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.user.viewmodel.LoginSelectionViewModel;

import app.login.LoginSelectionData;

public abstract class ItemLoginSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected LoginSelectionViewModel viewmodel;

  @Bindable
  protected LoginSelectionData item;

  /**
   * The subclass passes in views it has already mapped; the fields are final, so they stay fixed
   * for the life of the binding.
   */
  protected ItemLoginSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, ConstraintLayout contentLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Nullable
  public LoginSelectionData getItem() {
    return item;
  }

  /**
   * Implementations store the row data and request a rebind of the views.
   */
  public abstract void setItem(@Nullable LoginSelectionData item);

  @Nullable
  public LoginSelectionViewModel getViewmodel() {
    return viewmodel;
  }

  /**
   * Implementations store the view model for the row; what it is used for is decided in the
   * implementation.
   */
  public abstract void setViewmodel(@Nullable LoginSelectionViewModel viewmodel);

  @NonNull
  public static ItemLoginSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLoginSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLoginSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is unattached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<ItemLoginSelectionBinding>inflateInternal(inflater, R.layout.item_login_selection, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemLoginSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the root view is added to root during inflation.
    return ViewDataBinding.<ItemLoginSelectionBinding>inflateInternal(inflater, R.layout.item_login_selection, root, attachToRoot, component);
  }

  public static ItemLoginSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLoginSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells data binding which binding class to build for the view; the cast assumes
    // the view came from item_login_selection.
    return (ItemLoginSelectionBinding)bind(component, view, R.layout.item_login_selection);
  }
}
