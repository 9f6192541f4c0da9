/*
 * Declares the typed view fields, the two bindable variables and the static factories for the
 * phone-change layout R.layout.T; the concrete subclass supplies the setters and the binding
 * logic. Each inflate overload without a component delegates to the one taking DataBindingUtil's
 * default component. bind casts the result of the base bind for the same layout.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.settings.phone_authenticate.fragment.ModifyPhoneFragment;
import com.obrodex.planner.module.settings.phone_authenticate.viewmodel.ModifyPhoneViewModel;
import com.obrodex.planner.views.NoCopyCutShareEditText;
import com.obrodex.planner.views.TitleBar;

public abstract class FragmentModifyPhoneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final AppCompatTextView areaCodeText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final NoCopyCutShareEditText phoneEditText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView subtitleText;

  /**
   * Written by setHost in the subclass and read back by getHost; may be null.
   */
  @Bindable
  protected ModifyPhoneFragment host;

  /**
   * Written by setViewModel in the subclass and read back by getViewModel; may be null.
   */
  @Bindable
  protected ModifyPhoneViewModel viewModel;

  /**
   * All view references are fixed here once and never reassigned; _localFieldCount sizes the base
   * class's table of observed fields.
   */
  protected FragmentModifyPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearIcon, AppCompatTextView areaCodeText, TextView errorText, Button submitButton,
      TextView labelText, NoCopyCutShareEditText phoneEditText, TitleBar titleBar,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearIcon = clearIcon;
    this.areaCodeText = areaCodeText;
    this.errorText = errorText;
    this.submitButton = submitButton;
    this.labelText = labelText;
    this.phoneEditText = phoneEditText;
    this.titleBar = titleBar;
    this.subtitleText = subtitleText;
  }

  public abstract void setHost(@Nullable ModifyPhoneFragment host);

  public abstract void setViewModel(@Nullable ModifyPhoneViewModel viewModel);

  @Nullable
  public ModifyPhoneFragment getHost() {
    return host;
  }

  @Nullable
  public ModifyPhoneViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent view and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means no parent layout params are applied to the
    // inflated root.
    return ViewDataBinding.<FragmentModifyPhoneBinding>inflateInternal(inflater, R.layout.T, null, false, component);
  }

  @NonNull
  public static FragmentModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; the binding is returned in both
    // cases.
    return ViewDataBinding.<FragmentModifyPhoneBinding>inflateInternal(inflater, R.layout.T, root, attachToRoot, component);
  }

  public static FragmentModifyPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentModifyPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of R.layout.T.
    return (FragmentModifyPhoneBinding)bind(component, view, R.layout.T);
  }
}
