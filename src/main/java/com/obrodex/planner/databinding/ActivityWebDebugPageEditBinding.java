/*
 * Declares the data-binding base for a form with three check boxes, an action button, two
 * NoCopyCutShareEditText fields, a TitleBar and a bindable WebDebugEditActivity model. The static
 * bind and inflate overloads all end in ViewDataBinding.bind or inflateInternal against
 * R.layout.x. The overloads without a component argument pass DataBindingUtil's default one. The
 * concrete subclass does the view lookup, observation and rebinding, and this class only holds the
 * references.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.debug.WebDebugEditActivity;
import com.obrodex.planner.views.NoCopyCutShareEditText;
import com.obrodex.planner.views.TitleBar;

public abstract class ActivityWebDebugPageEditBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox immersiveCheckBox;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final CheckBox closeBtnCheckBox;

  @NonNull
  public final NoCopyCutShareEditText nameEditText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final CheckBox titleBarVisibleCheckBox;

  @NonNull
  public final NoCopyCutShareEditText urlEditText;

  /**
   * Protected so the subclass's inverse listeners, click handler and executeBindings can read it
   * directly; it is written only through setViewModel.
   */
  @Bindable
  protected WebDebugEditActivity mViewModel;

  /**
   * The subclass passes views it has already cast from its mapBindings array. _localFieldCount is
   * the number of LiveData fields it observes, 5 for the edit form.
   */
  protected ActivityWebDebugPageEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox immersiveCheckBox, AppCompatButton actionButton, CheckBox closeBtnCheckBox,
      NoCopyCutShareEditText nameEditText, TitleBar titleBar, CheckBox titleBarVisibleCheckBox,
      NoCopyCutShareEditText urlEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.immersiveCheckBox = immersiveCheckBox;
    this.actionButton = actionButton;
    this.closeBtnCheckBox = closeBtnCheckBox;
    this.nameEditText = nameEditText;
    this.titleBar = titleBar;
    this.titleBarVisibleCheckBox = titleBarVisibleCheckBox;
    this.urlEditText = urlEditText;
  }

  public static ActivityWebDebugPageEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebDebugPageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public WebDebugEditActivity getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation must both store the model and schedule a rebind; this base class only reads
   * the model back through getViewModel.
   */
  public abstract void setViewModel(@Nullable WebDebugEditActivity viewModel);

  @Deprecated
  public static ActivityWebDebugPageEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when R.layout.x is bound to this type; any other binding class makes it
    // throw ClassCastException.
    return (ActivityWebDebugPageEditBinding)ViewDataBinding.bind(component, view, R.layout.x);
  }

  @Deprecated
  @NonNull
  public static ActivityWebDebugPageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, so with true the inflated view is also added to
    // root.
    return (ActivityWebDebugPageEditBinding)ViewDataBinding.<ActivityWebDebugPageEditBinding>inflateInternal(inflater, R.layout.x, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebDebugPageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebDebugPageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is inflated unattached and gets no layout params from
    // a parent.
    return (ActivityWebDebugPageEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.x, null, false, component);
  }
}
