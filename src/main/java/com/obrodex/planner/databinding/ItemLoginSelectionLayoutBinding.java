/*
 * Declares the abstract binding for a login selection block that holds four included single-row
 * bindings. It also holds a layout item and a view model, which the subclass pushes down to those
 * rows. Its static inflate and bind helpers all resolve to the same layout resource. The overloads
 * without a component argument fill in DataBindingUtil's default component and delegate to the
 * deprecated overloads that take one.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.user.viewmodel.LoginSelectionViewModel;

import app.login.LoginSelectionLayoutData;

public abstract class ItemLoginSelectionLayoutBinding extends ViewDataBinding {
  /**
   * The four row bindings are handed in by the subclass constructor and never change after
   * construction.
   */
  @NonNull
  public final ItemLoginSelectionBinding layoutFour;

  @NonNull
  public final ItemLoginSelectionBinding layoutOne;

  @NonNull
  public final ItemLoginSelectionBinding layoutThree;

  @NonNull
  public final ItemLoginSelectionBinding layoutTwo;

  /**
   * The setter is abstract, so assigning the field directly does not schedule a rebind. Callers
   * should go through setItem.
   */
  @Bindable
  protected LoginSelectionLayoutData mItem;

  @Bindable
  protected LoginSelectionViewModel mViewmodel;

  protected ItemLoginSelectionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemLoginSelectionBinding layoutFour, ItemLoginSelectionBinding layoutOne,
      ItemLoginSelectionBinding layoutThree, ItemLoginSelectionBinding layoutTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFour = layoutFour;
    this.layoutOne = layoutOne;
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
  }

  public abstract void setItem(@Nullable LoginSelectionLayoutData item);

  @Nullable
  public LoginSelectionLayoutData getItem() {
    return mItem;
  }

  public abstract void setViewmodel(@Nullable LoginSelectionViewModel viewmodel);

  @Nullable
  public LoginSelectionViewModel getViewmodel() {
    return mViewmodel;
  }

  @Deprecated
  @NonNull
  public static ItemLoginSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLoginSelectionLayoutBinding>inflateInternal(inflater, R.layout.item_login_selection_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLoginSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLoginSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLoginSelectionLayoutBinding>inflateInternal(inflater, R.layout.item_login_selection_layout, null, false, component);
  }

  @NonNull
  public static ItemLoginSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root must be non-null for the inflated view to be added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLoginSelectionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLoginSelectionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_login_selection_layout. A view from another
    // layout yields a different binding type.
    return (ItemLoginSelectionLayoutBinding)bind(component, view, R.layout.item_login_selection_layout);
  }
}
