/*
 * Declares the abstract data-binding class for a media preview screen. It exposes a
 * PreviewViewPager, a top FrameLayout container, a bottom LinearLayout with a CheckRadioView and a
 * CheckView, and several text views as final non-null fields. The static factories inflate or bind
 * layout R$layout.i, using DataBindingUtil's default component when none is given. The layout's
 * real root is a RelativeLayout that the generated subclass keeps privately, so previewRoot here
 * is a FrameLayout inside the tree, not the root.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.help_center.feedback.widget.CheckView;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

@SuppressWarnings("unchecked")
public abstract class ActivityFeedbackPreviewBinding extends ViewDataBinding {

  /**
   * previewRoot is not the layout root; the subclass fills it from bindings[6], a FrameLayout
   * below the root.
   */
  @NonNull public final FrameLayout previewRoot;

  @NonNull public final TextView indexText;

  @NonNull public final TextView totalText;

  @NonNull public final CheckView itemCheckView;

  @NonNull public final CheckRadioView originalCheckView;

  @NonNull public final LinearLayout bottomBar;

  @NonNull public final PreviewViewPager viewPager;

  @NonNull public final TextView sizeText;

  @NonNull public final FrameLayout topBarContainer;

  @NonNull public final TextView backText;

  @NonNull public final TextView doneText;

  /**
   * Views are passed by position; five of them are TextViews, so a misordered call type-checks but
   * binds the wrong text to each field.
   */
  protected ActivityFeedbackPreviewBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      FrameLayout previewRoot,
      TextView indexText,
      TextView totalText,
      CheckView itemCheckView,
      CheckRadioView originalCheckView,
      LinearLayout bottomBar,
      PreviewViewPager viewPager,
      TextView sizeText,
      FrameLayout topBarContainer,
      TextView backText,
      TextView doneText) {
    // The shown subclass passes 0 for _localFieldCount because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.previewRoot = previewRoot;
    this.indexText = indexText;
    this.totalText = totalText;
    this.itemCheckView = itemCheckView;
    this.originalCheckView = originalCheckView;
    this.bottomBar = bottomBar;
    this.viewPager = viewPager;
    this.sizeText = sizeText;
    this.topBarContainer = topBarContainer;
    this.backText = backText;
    this.doneText = doneText;
  }

  @NonNull
  public static ActivityFeedbackPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedbackPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFeedbackPreviewBinding bind(@NonNull View view) {
    // Binds a view already inflated from R$layout.i; the result carries no non-null annotation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return this subclass type.
    return ViewDataBinding.<ActivityFeedbackPreviewBinding>inflateInternal(inflater, R.layout.activity_feedback_preview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackPreviewBinding>inflateInternal(inflater, R.layout.activity_feedback_preview, null, false, component);
  }

  @Deprecated
  public static ActivityFeedbackPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding, hence the cast.
    return (ActivityFeedbackPreviewBinding)bind(component, view, R.layout.activity_feedback_preview);
  }
}
