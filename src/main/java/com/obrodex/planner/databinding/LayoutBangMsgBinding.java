/*
 * Binds the views of the layout_bang_msg layout under a RelativeLayout root. bind treats the root
 * as layoutContainView, then finds an image and two text views by ID. A missing child raises a
 * NullPointerException naming its resource, and a root of another type raises a ClassCastException
 * at the first step.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;

public final class LayoutBangMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout layoutContainView;

  @NonNull
  public final ImageView imgDetail;

  @NonNull
  public final TextView txtContentDetail;

  @NonNull
  public final TextView txtTitleDetail;

  private LayoutBangMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutContainView, @NonNull ImageView imgDetail,
      @NonNull TextView txtContentDetail, @NonNull TextView txtTitleDetail) {
    this.rootView = rootView;
    this.layoutContainView = layoutContainView;
    this.imgDetail = imgDetail;
    this.txtContentDetail = txtContentDetail;
    this.txtTitleDetail = txtTitleDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBangMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBangMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params; attaching happens below only if
    // requested.
    View root = inflater.inflate(R.layout.layout_bang_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBangMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a wrong root type fails before any child lookup.
      RelativeLayout layoutContainView = (RelativeLayout) rootView;

      // The lookups run in the order img_detail, txt_content_detail, txt_title_detail; the first
      // one missing decides the error message.
      id = R.id.img_detail;
      ImageView imgDetail = ViewBindings.findChildViewById(rootView, id);
      if (imgDetail == null) {
        break missingId;
      }

      id = R.id.txt_content_detail;
      TextView txtContentDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtContentDetail == null) {
        break missingId;
      }

      id = R.id.txt_title_detail;
      TextView txtTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDetail == null) {
        break missingId;
      }

      // Both rootView arguments are the same view.
      return new LayoutBangMsgBinding((RelativeLayout) rootView, layoutContainView, imgDetail,
          txtContentDetail, txtTitleDetail);
    }
    // id holds the last ID assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
