/*
 * Declares the abstract binding for the fragment_phone_verify_login layout. Public final fields
 * expose its views, including the phone input, send-code text, login button, agreement check box
 * and the nested login-selection binding, alongside a bindable PhoneVerifyLoginViewModel that
 * subclasses fill through the abstract setViewModel. Every static inflate and bind path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id. The overloads
 * without a component argument forward DataBindingUtil.getDefaultComponent() to the deprecated
 * ones that take it. A caller inflates or binds first, then sets the view model for expressions to
 * read.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel;
import com.obrodex.planner.views.NoCopyCutShareEditText;
import com.obrodex.planner.views.TitleBar;

public abstract class FragmentPhoneVerifyLoginBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView sendCodeText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView protocolText;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Holds the binding of the included login-selection layout rather than a view, so its own views
   * are reached through this object.
   */
  @NonNull
  public final LayoutLoginSelectionBinding loginSelection;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final NoCopyCutShareEditText phoneInput;

  @NonNull
  public final TextView phoneErrorText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView copyrightText;

  /**
   * Last view model handed to setViewModel; it is null until one is set, and both getViewModel and
   * the subclass's binding pass read it.
   */
  @Bindable
  protected PhoneVerifyLoginViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable values a concrete binding may
   * watch; each view argument is stored in the field of the same name.
   */
  protected FragmentPhoneVerifyLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView sendCodeText, Button loginButton, TextView protocolText,
      RelativeLayout contentLayout, LayoutLoginSelectionBinding loginSelection,
      ImageView clearButton, NoCopyCutShareEditText phoneInput, TextView phoneErrorText,
      TitleBar titleBar, TextView tipText, CheckBox agreementCheckBox, LinearLayout footerLayout,
      TextView copyrightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendCodeText = sendCodeText;
    this.loginButton = loginButton;
    this.protocolText = protocolText;
    this.contentLayout = contentLayout;
    this.loginSelection = loginSelection;
    this.clearButton = clearButton;
    this.phoneInput = phoneInput;
    this.phoneErrorText = phoneErrorText;
    this.titleBar = titleBar;
    this.tipText = tipText;
    this.agreementCheckBox = agreementCheckBox;
    this.footerLayout = footerLayout;
    this.copyrightText = copyrightText;
  }

  public abstract void setViewModel(@Nullable PhoneVerifyLoginViewModel viewModel);

  @Nullable
  public PhoneVerifyLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPhoneVerifyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneVerifyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and the caller must add it to a view tree.
    return ViewDataBinding.<FragmentPhoneVerifyLoginBinding>inflateInternal(inflater, R.layout.fragment_phone_verify_login, null, false, component);
  }

  @NonNull
  public static FragmentPhoneVerifyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneVerifyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the inflated root is added to parent; with false, parent only
    // supplies layout params.
    return ViewDataBinding.<FragmentPhoneVerifyLoginBinding>inflateInternal(inflater, R.layout.fragment_phone_verify_login, parent, attachToParent, component);
  }

  public static FragmentPhoneVerifyLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhoneVerifyLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from
    // fragment_phone_verify_login.
    return (FragmentPhoneVerifyLoginBinding)bind(component, view, R.layout.fragment_phone_verify_login);
  }
}
