/*
 * Declares the views of a layout holding a button, a title bar and a text field, plus the static
 * entry points that inflate or attach that layout through the data binding library. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.j, and both bind overloads use
 * the same layout id, so the layout and the view types held here must stay in step.
 * ActivityGotoDebugBindingImpl supplies the concrete view lookups and implements setViewModel.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.debug.GotoDebugActivity;
import com.obrodex.planner.views.NoCopyCutShareEditText;
import com.obrodex.planner.views.TitleBar;

public abstract class ActivityGotoDebugBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatButton gotoButton;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final NoCopyCutShareEditText targetEditText;

  @Bindable
  protected GotoDebugActivity viewModel;

  /**
   * The three views arrive already resolved and are stored once. They are final and marked
   * non-null, so a subclass must pass views that exist in the layout.
   */
  protected ActivityGotoDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton gotoButton, TitleBar titleBar, NoCopyCutShareEditText targetEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gotoButton = gotoButton;
    this.titleBar = titleBar;
    this.targetEditText = targetEditText;
  }

  /**
   * Implementations store the value in viewModel and schedule a rebind. Null is accepted, and in
   * ActivityGotoDebugBindingImpl it makes button clicks do nothing.
   */
  public abstract void setViewModel(@Nullable GotoDebugActivity viewModel);

  @Nullable
  public GotoDebugActivity getViewModel() {
    // Returns null until setViewModel has stored a value.
    return viewModel;
  }

  @NonNull
  public static ActivityGotoDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers without a custom component need not
    // pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGotoDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.j, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGotoDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGotoDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.j, null, false, component);
  }

  public static ActivityGotoDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGotoDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.j.
    return (ActivityGotoDebugBinding) bind(component, view, R.layout.j);
  }
}
