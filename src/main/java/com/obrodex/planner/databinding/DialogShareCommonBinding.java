/*
 * Declares the data-binding view for the dialog_share_common layout. It covers the root
 * ConstraintLayout, a dismiss area, a guideline, an included share sheet with its own binding, two
 * option rows with radio buttons in a group, and a zoomable PhotoView. A bindable
 * ShareBottomSheetDialog host is stored for a concrete subclass, which wires clicks to it. The
 * static factories use DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those overloads let ViewDataBinding inflate or bind the layout by resource id.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.views.ShareBottomSheetDialog;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class DialogShareCommonBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View dismissArea;

  @NonNull
  public final Guideline guideline;

  /**
   * A nested binding for the included share layout, so its views are reached through this field
   * rather than directly on this class.
   */
  @NonNull
  public final BottomSheetShareBinding shareBinding;

  @NonNull
  public final LinearLayout firstOptionLayout;

  @NonNull
  public final LinearLayout secondOptionLayout;

  @NonNull
  public final RadioButton firstRadioButton;

  @NonNull
  public final RadioButton secondRadioButton;

  /**
   * Holds firstRadioButton and secondRadioButton. Their checked state is managed by the group, not
   * by this binding.
   */
  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final PhotoView photoView;

  /**
   * Set by the subclass's setHost and read by getHost. It may be null until a host is assigned.
   */
  @Bindable
  protected ShareBottomSheetDialog mHost;

  protected DialogShareCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View dismissArea, Guideline guideline,
      BottomSheetShareBinding shareBinding, LinearLayout firstOptionLayout,
      LinearLayout secondOptionLayout, RadioButton firstRadioButton, RadioButton secondRadioButton,
      RadioGroup optionGroup, PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.dismissArea = dismissArea;
    this.guideline = guideline;
    this.shareBinding = shareBinding;
    this.firstOptionLayout = firstOptionLayout;
    this.secondOptionLayout = secondOptionLayout;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.optionGroup = optionGroup;
    this.photoView = photoView;
  }

  /**
   * Implementations store the host, flag it dirty, notify observers and request a rebind.
   */
  public abstract void setHost(@Nullable ShareBottomSheetDialog host);

  @Nullable
  public ShareBottomSheetDialog getHost() {
    return mHost;
  }

  @NonNull
  public static DialogShareCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareCommonBinding bind(@NonNull View view) {
    // Binds an existing view tree with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogShareCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates R.layout.dialog_share_common and builds the binding from the
    // result. It adds the view to root only when attachToRoot is true.
    return ViewDataBinding.<DialogShareCommonBinding>inflateInternal(inflater, R.layout.dialog_share_common, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogShareCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogShareCommonBinding>inflateInternal(inflater, R.layout.dialog_share_common, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogShareCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_share_common.
    return (DialogShareCommonBinding)bind(component, view, R.layout.dialog_share_common);
  }
}
