/*
 * Declares the abstract data-binding class for a Matisse-style media picker screen. It holds a
 * Toolbar, a RelativeLayout root, empty, preview and album FrameLayouts, a bottom LinearLayout
 * with a CheckRadioView, and several text views, all as final non-null fields. The static
 * factories inflate or bind layout R$layout.h, using DataBindingUtil's default component when none
 * is given. Views are supplied once by a generated subclass through the protected constructor; the
 * class declares no bindable variables.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;

@SuppressWarnings("unchecked")
public abstract class ActivityFeedbackMatisseBinding extends ViewDataBinding {

  /**
   * Fields are assigned once and never replaced, so a caller may hold a reference for as long as
   * the binding lives.
   */
  @NonNull public final FrameLayout emptyContainer;

  @NonNull public final TextView selectedCountText;

  @NonNull public final TextView albumNameText;

  @NonNull public final FrameLayout previewContainer;

  @NonNull public final FrameLayout albumContainer;

  @NonNull public final TextView doneText;

  @NonNull public final CheckRadioView originalCheckView;

  @NonNull public final LinearLayout bottomToolbarLayout;

  @NonNull public final RelativeLayout contentLayout;

  @NonNull public final TextView emptyHintText;

  @NonNull public final Toolbar toolbar;

  /**
   * The constructor takes eleven views by position; five are TextViews and three are FrameLayouts,
   * so a subclass that misorders arguments of the same type compiles but wires the wrong view to
   * the wrong field.
   */
  protected ActivityFeedbackMatisseBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      FrameLayout emptyContainer,
      TextView selectedCountText,
      TextView albumNameText,
      FrameLayout previewContainer,
      FrameLayout albumContainer,
      TextView doneText,
      CheckRadioView originalCheckView,
      LinearLayout bottomToolbarLayout,
      RelativeLayout contentLayout,
      TextView emptyHintText,
      Toolbar toolbar) {
    // The shown subclass passes 0 for _localFieldCount because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyContainer = emptyContainer;
    this.selectedCountText = selectedCountText;
    this.albumNameText = albumNameText;
    this.previewContainer = previewContainer;
    this.albumContainer = albumContainer;
    this.doneText = doneText;
    this.originalCheckView = originalCheckView;
    this.bottomToolbarLayout = bottomToolbarLayout;
    this.contentLayout = contentLayout;
    this.emptyHintText = emptyHintText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFeedbackMatisseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated tree to root; false only uses root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedbackMatisseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFeedbackMatisseBinding bind(@NonNull View view) {
    // Wraps a view already inflated from R$layout.h instead of inflating; the result is not
    // annotated non-null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackMatisseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this type directly.
    return ViewDataBinding.<ActivityFeedbackMatisseBinding>inflateInternal(inflater, R.layout.activity_feedback_matisse, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackMatisseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackMatisseBinding>inflateInternal(inflater, R.layout.activity_feedback_matisse, null, false, component);
  }

  @Deprecated
  public static ActivityFeedbackMatisseBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding, so the result is cast.
    return (ActivityFeedbackMatisseBinding)bind(component, view, R.layout.activity_feedback_matisse);
  }
}
