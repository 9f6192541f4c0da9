/*
 * Declares the data-binding type for the title bar layout: public fields for its nine views plus a
 * bindable TitleBar variable whose setter is left to a subclass. Every inflate overload ends in
 * ViewDataBinding.inflateInternal for R.layout.layout_title_bar, and both bind overloads end in
 * ViewDataBinding.bind. In both cases the library picks and constructs the concrete subclass for
 * that layout id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.views.DotView;
import com.obrodex.planner.views.TitleBar;

/**
 * 标题栏
 */
public abstract class LayoutTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final DotView dotView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Space space;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView actionText;

  /**
   * Holds the current title bar. It is written by the subclass's setTitleBar, read by getTitleBar,
   * and stays null until one is set.
   */
  @Bindable
  protected TitleBar mTitleBar;

  protected LayoutTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DotView dotView, FrameLayout frameLayout, Space space, ConstraintLayout container,
      AppCompatTextView titleText, TextView leftText, TextView centerText, TextView rightText,
      TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotView = dotView;
    this.frameLayout = frameLayout;
    this.space = space;
    this.container = container;
    this.titleText = titleText;
    this.leftText = leftText;
    this.centerText = centerText;
    this.rightText = rightText;
    this.actionText = actionText;
  }

  /**
   * In LayoutTitleBarBindingImpl this stores the title bar and schedules a rebind, which installs
   * or removes the click listeners on the text views.
   */
  public abstract void setTitleBar(@Nullable TitleBar titleBar);

  @Nullable
  public TitleBar getTitleBar() {
    return mTitleBar;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the inflated root is added to parent. A non-null component is
    // handed to the binding for use by its binding adapters.
    return ViewDataBinding.<LayoutTitleBarBinding>inflateInternal(inflater, R.layout.layout_title_bar, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleBarBinding>inflateInternal(inflater, R.layout.layout_title_bar, null, false, component);
  }

  public static LayoutTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding type to build for view, and the result is cast
    // to this type.
    return (LayoutTitleBarBinding)bind(component, view, R.layout.layout_title_bar);
  }
}
