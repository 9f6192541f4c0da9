/*
 * Gives typed access to the views of the R.layout.z tree: a ConstraintLayout root holding a
 * TextView, a divider View, a RecyclerView and a Space. bind looks up each child by id in turn and
 * throws if one is missing. contentLayout is not a child but the root itself.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;

public final class BottomSheetShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space spacer;

  /**
   * The parameter order differs from the field order, and contentLayout is always the same object
   * as rootView.
   */
  private BottomSheetShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull View dividerView, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout contentLayout, @NonNull Space spacer) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.dividerView = dividerView;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached in the next step, and only
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.B;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.V;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.y2;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // There is no lookup here and id is not updated; the root is reused, so contentLayout and
      // getRoot() return the same view.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.I2;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      return new BottomSheetShareBinding((ConstraintLayout) rootView, titleView, dividerView,
          recyclerView, contentLayout, spacer);
    }
    // id holds the last id tried, so the message names the first view missing in the order
    // titleView, dividerView, recyclerView, spacer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
