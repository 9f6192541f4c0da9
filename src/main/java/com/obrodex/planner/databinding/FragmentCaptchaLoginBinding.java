/*
 * Base binding type for the captcha login layout. It holds references to the layout's views and
 * one bindable PhoneVerifyLoginViewModel, and offers static inflate and bind factories for
 * R.layout.fragment_captcha_login. The factories defer to ViewDataBinding's inflateInternal and
 * bind and cast the result to this type. Unlike the common captcha binding there is no host
 * variable, and setViewModel is abstract so an implementation can mark itself dirty and rebind.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel;
import com.obrodex.planner.views.TitleBar;
import com.obrodex.planner.views.VerifyCodeEditText;

public abstract class FragmentCaptchaLoginBinding extends ViewDataBinding {
  // views
  @NonNull
  public final TextView confirmButton;

  /**
   * Layout container view, referenced here with no binding variable tied to it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView phoneHint;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final VerifyCodeEditText verifyCodeInput;

  // variables
  @Bindable
  protected PhoneVerifyLoginViewModel mViewModel;

  /**
   * Parameters come in a different order from the fields: errorMessage before container, titleBar
   * before phoneHint. Callers must follow this order.
   */
  protected FragmentCaptchaLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmButton, TextView errorMessage, RelativeLayout container, TextView hintText,
      TitleBar titleBar, TextView phoneHint, VerifyCodeEditText verifyCodeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.errorMessage = errorMessage;
    this.container = container;
    this.hintText = hintText;
    this.titleBar = titleBar;
    this.phoneHint = phoneHint;
    this.verifyCodeInput = verifyCodeInput;
  }

  @Deprecated
  @NonNull
  public static FragmentCaptchaLoginBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // Inflates the login captcha layout into root, attaching only if attachToRoot is true, and
    // returns its binding.
    return androidx.databinding.ViewDataBinding.<FragmentCaptchaLoginBinding>inflateInternal(inflater, R.layout.fragment_captcha_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCaptchaLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component with no parent and no attach.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCaptchaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCaptchaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns the inflated view detached.
    return inflate(inflater, null, false, component);
  }

  public static FragmentCaptchaLoginBinding bind(@NonNull View _root) {
    return bind(_root, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCaptchaLoginBinding bind(@NonNull View _root, @Nullable Object component) {
    // Returns the binding for a view already inflated from fragment_captcha_login, cast to this
    // type.
    return (FragmentCaptchaLoginBinding)bind(component, _root, R.layout.fragment_captcha_login);
  }

  @Nullable
  public PhoneVerifyLoginViewModel getViewModel() {
    // Returns the last view model set, which may be null.
    return mViewModel;
  }

  /**
   * Implementations store the model and request a rebind so bound views refresh.
   */
  public abstract void setViewModel(@Nullable PhoneVerifyLoginViewModel ViewModel);
}
