/*
 * Binds the two text views of the item_permission_management layout under a ConstraintLayout root.
 * Inflating leads to bind, which requires both delete_txt and title_txt and throws a
 * NullPointerException naming whichever is missing first. The resulting object simply hands out
 * the root and the two views.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;

public final class ItemPermissionManagementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteTxt;

  @NonNull
  public final TextView titleTxt;

  private ItemPermissionManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteTxt, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.deleteTxt = deleteTxt;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it is conditional below.
    View root = inflater.inflate(R.layout.item_permission_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionManagementBinding bind(@NonNull View rootView) {
    int id;
    // delete_txt is checked before title_txt, so if both are missing the error names delete_txt.
    missingId: {
      id = R.id.delete_txt;
      TextView deleteTxt = ViewBindings.findChildViewById(rootView, id);
      if (deleteTxt == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast throws ClassCastException if the
      // view is not a ConstraintLayout.
      return new ItemPermissionManagementBinding((ConstraintLayout) rootView, deleteTxt, titleTxt);
    }
    // Resolves the failed ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
