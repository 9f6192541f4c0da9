/*
 * Declares the data-binding view for the dialog_advertisement layout. It holds the close and
 * confirm images and a bindable host fragment that a concrete subclass wires to clicks. Each short
 * factory passes DataBindingUtil's default component to the deprecated overload that takes a
 * component. Those overloads let ViewDataBinding inflate or bind the layout by its resource id and
 * return the concrete binding instance.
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
import com.obrodex.planner.module.advertisement.fragment.AdvertisementDialogFragment;

public abstract class DialogAdvertisementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView confirmImage;

  /**
   * The host is stored here by the subclass's setHost and read back through getHost.
   */
  @Bindable
  protected AdvertisementDialogFragment mHost;

  protected DialogAdvertisementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImage, ImageView confirmImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.confirmImage = confirmImage;
  }

  /**
   * Implementations must store the host, mark it dirty and schedule a rebind.
   */
  public abstract void setHost(@Nullable AdvertisementDialogFragment host);

  @Nullable
  public AdvertisementDialogFragment getHost() {
    return mHost;
  }

  @NonNull
  public static DialogAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAdvertisementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates R.layout.dialog_advertisement and creates the binding from the
    // inflated root. When attachToRoot is true, the view is added to root.
    return ViewDataBinding.<DialogAdvertisementBinding>inflateInternal(inflater, R.layout.dialog_advertisement, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned binding's root is detached.
    return ViewDataBinding.<DialogAdvertisementBinding>inflateInternal(inflater, R.layout.dialog_advertisement, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogAdvertisementBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The cast assumes the view came from the dialog_advertisement
    // layout.
    return (DialogAdvertisementBinding)bind(component, view, R.layout.dialog_advertisement);
  }
}
