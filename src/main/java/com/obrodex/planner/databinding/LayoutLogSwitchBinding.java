/*
 * Binds a LinearLayout holding three CommonMenuItemWithSwitchView rows, each found by its own id.
 * inflate creates the tree and defers to bind. bind checks the rows in the order one, two, three
 * and throws on the first absent id, giving its resource name. The binding is built only after all
 * three rows are found.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;
import com.obrodex.planner.views.commmon_menu.CommonMenuItemWithSwitchView;

public final class LayoutLogSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row fields are final and set only in the constructor, so a binding always refers to the
   * same three rows.
   */
  @NonNull
  public final CommonMenuItemWithSwitchView itemOne;

  @NonNull
  public final CommonMenuItemWithSwitchView itemTwo;

  @NonNull
  public final CommonMenuItemWithSwitchView itemThree;

  private LayoutLogSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull CommonMenuItemWithSwitchView itemOne,
      @NonNull CommonMenuItemWithSwitchView itemTwo,
      @NonNull CommonMenuItemWithSwitchView itemThree) {
    this.rootView = rootView;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by hand below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_log_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogSwitchBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.log_switch_one;
      // If a view with this id exists but is not a CommonMenuItemWithSwitchView, the assignment
      // throws ClassCastException instead of reaching the null check.
      CommonMenuItemWithSwitchView itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.log_switch_two;
      CommonMenuItemWithSwitchView itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.log_switch_three;
      CommonMenuItemWithSwitchView itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout.
      return new LayoutLogSwitchBinding((LinearLayout) rootView, itemOne, itemTwo, itemThree);
    }
    // When several rows are missing, only the first in the order one, two, three is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
