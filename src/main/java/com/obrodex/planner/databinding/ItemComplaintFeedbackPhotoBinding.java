/*
 * Abstract binding for a complaint-feedback photo cell. It holds the four views of layout
 * item_complaint_feedback_photo and two bindable variables, a ComplaintFeedbackPhotoItem and a
 * ComplaintFeedbackViewModel, whose setters a subclass implements. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout, and the bind overloads wrap a view that is
 * already inflated. Overloads without a component use DataBindingUtil.getDefaultComponent(). The
 * getters return whatever was last set, which is null until a setter runs.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel;

import app.media.ComplaintFeedbackPhotoItem;

public abstract class ItemComplaintFeedbackPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView removeImage;

  @Bindable
  protected ComplaintFeedbackPhotoItem item;

  @Bindable
  protected ComplaintFeedbackViewModel viewmodel;

  /**
   * The subclass passes in views it has already taken from the mapped layout; _localFieldCount is
   * the number of observable fields the layout tracks.
   */
  protected ItemComplaintFeedbackPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addImage, ImageView photoImage, ImageView removeImage, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addImage = addImage;
    this.photoImage = photoImage;
    this.removeImage = removeImage;
    this.labelText = labelText;
  }

  @Nullable
  public ComplaintFeedbackPhotoItem getItem() {
    return item;
  }

  /**
   * Implementations store the item and request a rebind; whether the item is null decides which
   * views are shown.
   */
  public abstract void setItem(@Nullable ComplaintFeedbackPhotoItem item);

  @Nullable
  public ComplaintFeedbackViewModel getViewmodel() {
    return viewmodel;
  }

  /**
   * Implementations store the view model, which receives photo clicks; while it is null those
   * clicks do nothing.
   */
  public abstract void setViewmodel(@Nullable ComplaintFeedbackViewModel viewmodel);

  @NonNull
  public static ItemComplaintFeedbackPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged; with attachToRoot false the caller adds the
    // view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemComplaintFeedbackPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemComplaintFeedbackPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is unattached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<ItemComplaintFeedbackPhotoBinding>inflateInternal(inflater, R.layout.item_complaint_feedback_photo, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemComplaintFeedbackPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component, when not null, supplies custom binding adapters for this inflation.
    return ViewDataBinding.<ItemComplaintFeedbackPhotoBinding>inflateInternal(inflater, R.layout.item_complaint_feedback_photo, root, attachToRoot, component);
  }

  public static ItemComplaintFeedbackPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemComplaintFeedbackPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells data binding which binding class to build for the view; the cast assumes
    // the view came from item_complaint_feedback_photo.
    return (ItemComplaintFeedbackPhotoBinding)bind(component, view, R.layout.item_complaint_feedback_photo);
  }
}
