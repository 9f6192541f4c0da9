/*
 * Abstract binding for the personal-data layout. It exposes the avatar image, a QR code image and
 * a menu item for the username, plus two bindable variables: the host fragment and a view model.
 * Callers obtain an instance through bind for an existing view or inflate for a new one, and every
 * path goes through ViewDataBinding with R.layout.fragment_personal_data. The concrete binding
 * decides how the setters mark changes and which views react.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.settings.profile.fragment.PersonalDataFragment;
import com.obrodex.planner.module.settings.profile.viewmodel.PersonalDataViewModel;
import com.obrodex.planner.views.commmon_menu.CommonMenuItemWithHintView;

public abstract class FragmentPersonalDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final CommonMenuItemWithHintView usernameMenuItem;

  /**
   * Host fragment whose click handlers the concrete binding invokes. When it is null, clicks are
   * ignored.
   */
  @Bindable
  protected PersonalDataFragment mHost;

  /**
   * Held for getViewmodel. executeBindings in the concrete binding reads nothing from it.
   */
  @Bindable
  protected PersonalDataViewModel mViewmodel;

  /**
   * Subclasses pass the avatar, QR code and username views in this order, and all three are final
   * after construction.
   */
  protected FragmentPersonalDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, ImageView qrCodeImage,
      CommonMenuItemWithHintView usernameMenuItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.qrCodeImage = qrCodeImage;
    this.usernameMenuItem = usernameMenuItem;
  }

  /**
   * The implementation stores the host, sets dirty bit 0x1, notifies property id 3 and requests a
   * rebind.
   */
  public abstract void setHost(@Nullable PersonalDataFragment host);

  @Nullable
  public PersonalDataFragment getHost() {
    return mHost;
  }

  /**
   * The implementation only assigns the field.
   */
  public abstract void setViewmodel(@Nullable PersonalDataViewModel viewmodel);

  @Nullable
  public PersonalDataViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses DataBindingUtil's default component and expects the root view of fragment_personal_data.
   */
  public static FragmentPersonalDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPersonalDataBinding)bind(component, view, R.layout.fragment_personal_data);
  }

  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether root receives the
    // inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached.
    return (FragmentPersonalDataBinding)inflateInternal(inflater, R.layout.fragment_personal_data, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The three-argument overload forwards here with the default component.
    return (FragmentPersonalDataBinding)inflateInternal(inflater, R.layout.fragment_personal_data, root, attachToRoot, component);
  }
}
