/*
 * Declares the data-binding view for the fragment_authenticated_phone layout. It holds a submit
 * button, an icon, two text views and a TitleBar. It also carries two bindable variables: an
 * AuthenticatedPhoneViewModel and the AuthenticatedPhoneFragment host. The abstract setters are
 * left to a concrete subclass that stores each variable and drives rebinding, while the getters
 * just return the stored fields. Each static factory supplies DataBindingUtil's default component
 * and delegates to a deprecated overload. That overload lets ViewDataBinding inflate or bind the
 * layout by its resource id.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.settings.phone_authenticate.fragment.AuthenticatedPhoneFragment;
import com.obrodex.planner.module.settings.phone_authenticate.viewmodel.AuthenticatedPhoneViewModel;
import com.obrodex.planner.views.TitleBar;

public abstract class FragmentAuthenticatedPhoneBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Holds the view model written by the subclass's setViewModel. It is null until one is assigned.
   */
  @Bindable
  protected AuthenticatedPhoneViewModel mViewModel;

  /**
   * Holds the fragment written by setHost. Like the view model, it is null until set.
   */
  @Bindable
  protected AuthenticatedPhoneFragment mHost;

  protected FragmentAuthenticatedPhoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button submitButton, ImageView iconImage, TextView phoneText,
      TextView tipText, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.iconImage = iconImage;
    this.phoneText = phoneText;
    this.tipText = tipText;
    this.titleBar = titleBar;
  }

  /**
   * Implementations store the view model, mark it dirty and request a rebind so bound views pick
   * up its values.
   */
  public abstract void setViewModel(@Nullable AuthenticatedPhoneViewModel viewModel);

  @Nullable
  public AuthenticatedPhoneViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the host fragment and schedule a rebind in the same way.
   */
  public abstract void setHost(@Nullable AuthenticatedPhoneFragment host);

  @Nullable
  public AuthenticatedPhoneFragment getHost() {
    return mHost;
  }

  @NonNull
  public static FragmentAuthenticatedPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so callers pass only the inflater and parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthenticatedPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthenticatedPhoneBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAuthenticatedPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates R.layout.fragment_authenticated_phone and returns the binding for
    // its root. It adds the view to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentAuthenticatedPhoneBinding>inflateInternal(inflater, R.layout.fragment_authenticated_phone, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAuthenticatedPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentAuthenticatedPhoneBinding>inflateInternal(inflater, R.layout.fragment_authenticated_phone, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAuthenticatedPhoneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_authenticated_phone.
    return (FragmentAuthenticatedPhoneBinding)bind(component, view, R.layout.fragment_authenticated_phone);
  }
}
