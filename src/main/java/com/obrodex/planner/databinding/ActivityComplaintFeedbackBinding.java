/*
 * Typed view holder for the activity_complaint_feedback layout. It exposes the root
 * ConstraintLayout, the feedback input, an image list, the title bar and three text views, and
 * holds the ComplaintFeedbackViewModel the layout binds to. Each inflate overload and bind call
 * resolves through ViewDataBinding with this layout resource, so the object returned is the
 * subclass tied to that layout. The view model is stored in mViewmodel, read with getViewmodel,
 * and written only through the abstract setViewmodel.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.planner.R;
import com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel;
import com.obrodex.planner.views.NoCopyCutShareEditText;
import com.obrodex.planner.views.TitleBar;

@SuppressWarnings("unused")
public abstract class ActivityComplaintFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NoCopyCutShareEditText feedbackInput;

  @NonNull
  public final RecyclerView imageList;

  /**
   * Null until setViewmodel runs, so getViewmodel may return null on a freshly inflated binding.
   */
  @Bindable
  protected ComplaintFeedbackViewModel mViewmodel;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView hintText;

  /**
   * _localFieldCount tells the base class how many observable values the subclass may listen to;
   * the views are stored as given.
   */
  protected ActivityComplaintFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, NoCopyCutShareEditText feedbackInput,
      RecyclerView imageList, TitleBar titleBar, TextView countText, TextView submitText,
      TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.feedbackInput = feedbackInput;
    this.imageList = imageList;
    this.titleBar = titleBar;
    this.countText = countText;
    this.submitText = submitText;
    this.hintText = hintText;
  }

  @NonNull
  public static ActivityComplaintFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes DataBindingUtil's default component to the deprecated overload, which does the
    // inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityComplaintFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityComplaintFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot false it only lends layout params, and the new view is
    // returned unattached.
    return ViewDataBinding.<ActivityComplaintFeedbackBinding>inflateInternal(inflater, R.layout.activity_complaint_feedback, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityComplaintFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no layout params from any container.
    return ViewDataBinding.<ActivityComplaintFeedbackBinding>inflateInternal(inflater, R.layout.activity_complaint_feedback, null, false, component);
  }

  public static ActivityComplaintFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityComplaintFeedbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here decides which binding class is made, so view must be the root of
    // an activity_complaint_feedback layout.
    return (ActivityComplaintFeedbackBinding)bind(component, view, R.layout.activity_complaint_feedback);
  }

  @Nullable
  public ComplaintFeedbackViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * An implementation must store the model in mViewmodel and schedule a rebind so the layout can
   * use it.
   */
  public abstract void setViewmodel(@Nullable ComplaintFeedbackViewModel viewmodel);
}
