/*
 * Binds a layout whose ConstraintLayout root holds a nested bottom bar binding, a frame for
 * content and a divider view. bind looks the children up by id in a fixed order. It either returns
 * a complete binding or throws naming the first id it could not find; there is no partial result.
 * inflate always inflates detached and attaches to the parent itself when asked.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;

public final class ActivityMainBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding object rather than a view. Its root is the child found under R.id.v.
   */
  @NonNull
  public final LayoutMainBottomBarTabBinding bottomBarTab;

  /**
   * The same object as rootView, exposed under a public name.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View dividerView;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMainBottomBarTabBinding bottomBarTab,
      @NonNull ConstraintLayout container, @NonNull FrameLayout contentFrame,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.bottomBarTab = bottomBarTab;
    this.container = container;
    this.contentFrame = contentFrame;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root the parent's layout params.
    // The addView below then attaches it exactly once.
    View root = inflater.inflate(R.layout.l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.v;
      View bottomBarTab = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarTab == null) {
        break missingId;
      }
      // Bound only after the child was found, so LayoutMainBottomBarTabBinding.bind never receives
      // null from here.
      LayoutMainBottomBarTabBinding bottomBarTabBinding = LayoutMainBottomBarTabBinding.bind(bottomBarTab);

      // No lookup happens here: the root itself is the container. If the root type changes, this
      // cast fails with ClassCastException rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.O;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.V;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomBarTabBinding, container,
          contentFrame, dividerView);
    }
    // The order of the checks decides the message. For example, if both R.id.O and R.id.V are
    // absent, id still holds R.id.O and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as a NullPointerException, not as a resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
