/*
 * Declares the abstract data-binding class for a layout holding an icon, a TitleBar, a
 * RoundTextView confirm button, three text views and a ConstraintLayout root, each exposed as a
 * final non-null field. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or the inherited bind, with layout resource R$layout.f.
 * DataBindingUtil's default component is used when none is passed. A concrete subclass maps the
 * views out of the inflated tree and hands them to the protected constructor, so callers obtain
 * instances only through these factories.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.views.TitleBar;
import com.obrodex.stock.uikit.roundview.RoundTextView;

@SuppressWarnings("unchecked")
public abstract class ActivityDeleteAccountSuccessBinding extends ViewDataBinding {

  /**
   * The view fields are final and assigned once in the constructor, so they stay fixed for the
   * life of the binding.
   */
  @NonNull public final ImageView iconImage;

  @NonNull public final TitleBar titleBar;

  @NonNull public final RoundTextView confirmButton;

  @NonNull public final TextView titleText;

  @NonNull public final TextView messageText;

  @NonNull public final TextView hintText;

  @NonNull public final ConstraintLayout rootLayout;

  /**
   * Subclasses pass views by position in this parameter order, with the root first, which differs
   * from the field order; the three TextView parameters share a type, so a misordered call would
   * silently swap them.
   */
  protected ActivityDeleteAccountSuccessBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ConstraintLayout rootLayout,
      ImageView iconImage,
      TitleBar titleBar,
      RoundTextView confirmButton,
      TextView titleText,
      TextView messageText,
      TextView hintText) {
    // The shown subclass passes 0 for _localFieldCount because this layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.titleBar = titleBar;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.hintText = hintText;
  }

  @NonNull
  public static ActivityDeleteAccountSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated tree to root; false only uses root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeleteAccountSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one; unlike the
   * inflate overloads, the result carries no non-null annotation.
   */
  public static ActivityDeleteAccountSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeleteAccountSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeleteAccountSuccessBinding>inflateInternal(inflater, R.layout.activity_delete_account_success, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDeleteAccountSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeleteAccountSuccessBinding>inflateInternal(inflater, R.layout.activity_delete_account_success, null, false, component);
  }

  @Deprecated
  public static ActivityDeleteAccountSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding, hence the cast to this type.
    return (ActivityDeleteAccountSuccessBinding)bind(component, view, R.layout.activity_delete_account_success);
  }
}
