/*
 * Binds a bottom tab bar: a FrameLayout root holding a RadioGroup and four RadioButton tabs. bind
 * resolves the group and then tabs one to four, each searched from the root rather than from the
 * group. Any absent id stops the sequence and is reported by name. The binding is created only
 * after all five views are found, and selection state is left entirely to callers.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;

public final class LayoutMainBottomBarTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioGroup group;

  @NonNull
  public final RadioButton tabOne;

  @NonNull
  public final RadioButton tabTwo;

  @NonNull
  public final RadioButton tabThree;

  @NonNull
  public final RadioButton tabFour;

  private LayoutMainBottomBarTabBinding(@NonNull FrameLayout rootView,
      @NonNull RadioGroup group, @NonNull RadioButton tabOne, @NonNull RadioButton tabTwo,
      @NonNull RadioButton tabThree, @NonNull RadioButton tabFour) {
    this.rootView = rootView;
    this.group = group;
    this.tabOne = tabOne;
    this.tabTwo = tabTwo;
    this.tabThree = tabThree;
    this.tabFour = tabFour;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainBottomBarTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainBottomBarTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached by the branch below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_main_bottom_bar_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainBottomBarTabBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.tab_group;
      // The group is looked up first, so a missing group is reported even when the tabs are also
      // missing.
      RadioGroup group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.tab_one;
      // Because the search starts at rootView, this succeeds even when the tab is not a direct
      // child of the group.
      RadioButton tabOne = ViewBindings.findChildViewById(rootView, id);
      if (tabOne == null) {
        break missingId;
      }

      id = R.id.tab_two;
      RadioButton tabTwo = ViewBindings.findChildViewById(rootView, id);
      if (tabTwo == null) {
        break missingId;
      }

      id = R.id.tab_three;
      RadioButton tabThree = ViewBindings.findChildViewById(rootView, id);
      if (tabThree == null) {
        break missingId;
      }

      id = R.id.tab_four;
      RadioButton tabFour = ViewBindings.findChildViewById(rootView, id);
      if (tabFour == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root and throws ClassCastException otherwise.
      return new LayoutMainBottomBarTabBinding((FrameLayout) rootView, group, tabOne, tabTwo,
          tabThree, tabFour);
    }
    // When several views are missing, only the first in the order group, one, two, three, four is
    // named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
