/*
 * Base binding type for the captcha-entry layout. It keeps references to the layout's views and
 * two bindable variables, a host fragment and an input view model, and offers static factories to
 * inflate or bind that layout. Every factory ends in ViewDataBinding's inflateInternal or bind
 * with R.layout.fragment_captcha_common, and the result is cast to this type. setHost and
 * setViewModel are abstract, so the implementation can record dirty state and request a rebind.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.settings.fragment.CaptchaBaseFragment;
import com.obrodex.planner.module.settings.viewmodel.CaptchaInputViewModel;
import com.obrodex.planner.views.TitleBar;
import com.obrodex.planner.views.VerifyCodeEditText;

public abstract class FragmentCaptchaCommonBinding extends ViewDataBinding {
  // views
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView phoneHint;

  @NonNull
  public final TextView resendButton;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleHint;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final VerifyCodeEditText verifyCodeInput;

  // variables
  @Bindable
  protected CaptchaBaseFragment mHost;

  /**
   * Read by the implementation during executeBindings and by its inverse listener. The getter
   * returns whatever was last set, which may be null.
   */
  @Bindable
  protected CaptchaInputViewModel mViewModel;

  /**
   * The parameter order is not the field order, so callers must match the view to the parameter,
   * not to the field list. _localFieldCount is the number of observed fields the subclass tracks.
   */
  protected FragmentCaptchaCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmButton, TextView errorMessage, TextView phoneHint, TextView resendButton,
      TitleBar titleBar, TextView titleHint, TextView subtitle, VerifyCodeEditText verifyCodeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.errorMessage = errorMessage;
    this.phoneHint = phoneHint;
    this.resendButton = resendButton;
    this.titleBar = titleBar;
    this.titleHint = titleHint;
    this.subtitle = subtitle;
    this.verifyCodeInput = verifyCodeInput;
  }

  @Deprecated
  @NonNull
  public static FragmentCaptchaCommonBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // Inflates the layout into root, attaching it only if attachToRoot is true, and returns the
    // binding created for the inflated views.
    return androidx.databinding.ViewDataBinding.<FragmentCaptchaCommonBinding>inflateInternal(inflater, R.layout.fragment_captcha_common, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCaptchaCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component and goes through the overload with no parent and no
    // attach.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCaptchaCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCaptchaCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view stays detached until the caller
    // adds it.
    return inflate(inflater, null, false, component);
  }

  public static FragmentCaptchaCommonBinding bind(@NonNull View _root) {
    return bind(_root, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCaptchaCommonBinding bind(@NonNull View _root, @Nullable Object component) {
    // Returns the binding for a view already inflated from fragment_captcha_common, cast to this
    // type.
    return (FragmentCaptchaCommonBinding)bind(component, _root, R.layout.fragment_captcha_common);
  }

  @Nullable
  public CaptchaBaseFragment getHost() {
    return mHost;
  }

  @Nullable
  public CaptchaInputViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the fragment, mark it dirty and request a rebind, so the completion
   * listener is rebuilt.
   */
  public abstract void setHost(@Nullable CaptchaBaseFragment Host);

  public abstract void setViewModel(@Nullable CaptchaInputViewModel ViewModel);
}
