/*
 * Exposes the three views of the username-editing layout and a bindable host fragment. It offers
 * static entry points that either bind an already inflated view or inflate the layout fresh. Every
 * factory goes through ViewDataBinding's bind or inflateInternal with
 * R.layout.fragment_modify_username, so the concrete binding for that layout is what comes back.
 * setHost is left abstract so the concrete binding can record the change and schedule a rebind.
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
import com.obrodex.planner.module.settings.profile.fragment.ModifyUserNameFragment;
import com.obrodex.planner.views.NoCopyCutShareEditText;
import com.obrodex.planner.views.TitleBar;

public abstract class FragmentModifyUsernameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final NoCopyCutShareEditText usernameInput;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Host fragment that the concrete binding's click and text callbacks read at the moment they
   * fire. When it is null, those callbacks do nothing.
   */
  @Bindable
  protected ModifyUserNameFragment mHost;

  /**
   * Views arrive already resolved from the layout, and these fields stay fixed for the binding's
   * lifetime.
   */
  protected FragmentModifyUsernameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearButton, NoCopyCutShareEditText usernameInput, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.usernameInput = usernameInput;
    this.titleBar = titleBar;
  }

  /**
   * The implementation stores the host, sets dirty bit 0x1, notifies property id 3 and requests a
   * rebind.
   */
  public abstract void setHost(@Nullable ModifyUserNameFragment host);

  @Nullable
  public ModifyUserNameFragment getHost() {
    return mHost;
  }

  /**
   * Expects the root view of fragment_modify_username and uses the app-wide default component.
   */
  public static FragmentModifyUsernameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentModifyUsernameBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentModifyUsernameBinding)bind(component, view, R.layout.fragment_modify_username);
  }

  @NonNull
  public static FragmentModifyUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentModifyUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentModifyUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root is returned detached, and the
    // caller must add it to a hierarchy.
    return (FragmentModifyUsernameBinding)inflateInternal(inflater, R.layout.fragment_modify_username, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentModifyUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentModifyUsernameBinding)inflateInternal(inflater, R.layout.fragment_modify_username, root, attachToRoot, component);
  }
}
