/*
 * Gives typed access to the five child views of the item_news_top layout under a ConstraintLayout
 * root. The inflate overloads inflate the layout and then call bind. bind looks each child up in a
 * fixed order and fails fast with a NullPointerException naming the first ID it cannot find.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;

public final class ItemNewsTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layout;

  /**
   * Like the other fields, this is assigned once in the constructor and never reassigned, so it
   * always points to the view found at bind time.
   */
  @NonNull
  public final TextView more;

  @NonNull
  public final TextView newKLine;

  @NonNull
  public final TextView oldKLine;

  @NonNull
  public final TextView txtTitleDetail;

  private ItemNewsTopBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView more, @NonNull TextView newKLine, @NonNull TextView oldKLine,
      @NonNull TextView txtTitleDetail) {
    this.rootView = rootView;
    this.layout = layout;
    this.more = more;
    this.newKLine = newKLine;
    this.oldKLine = oldKLine;
    this.txtTitleDetail = txtTitleDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_top, parent, false);
    // Attaching is done by hand after inflating with false, so root is the layout root rather than
    // the parent passed in.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsTopBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order layout, more, new_k_line, old_k_line, txt_title_detail. Only
    // the first missing ID is reported; for example, if both more and old_k_line are absent, the
    // message names more.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.new_k_line;
      TextView newKLine = ViewBindings.findChildViewById(rootView, id);
      if (newKLine == null) {
        break missingId;
      }

      id = R.id.old_k_line;
      TextView oldKLine = ViewBindings.findChildViewById(rootView, id);
      if (oldKLine == null) {
        break missingId;
      }

      id = R.id.txt_title_detail;
      TextView txtTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDetail == null) {
        break missingId;
      }

      // The root cast happens only after all five children are found, so a root of the wrong type
      // surfaces as a ClassCastException only for an otherwise complete layout.
      return new ItemNewsTopBinding((ConstraintLayout) rootView, layout, more, newKLine, oldKLine,
          txtTitleDetail);
    }
    // id is definitely assigned here because every break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
