/*
 * Wraps a layout whose root is itself a FragmentContainerView, with no child lookups. bind casts
 * the root and exposes it both through getRoot and as fragmentContainer. inflate always inflates
 * detached and, when asked, adds the root to the parent itself before binding.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.obrodex.planner.R;

public final class ActivityLoginHostBinding implements ViewBinding {

  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityLoginHostBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params without
    // attaching it twice.
    View root = inflater.inflate(R.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginHostBinding bind(@NonNull View rootView) {
    // Throws even though the parameter is marked non-null, so a null passed from a Java caller
    // fails here with the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A ClassCastException follows if the root of R.layout.k is not a FragmentContainerView. Both
    // fields then refer to the same object.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ActivityLoginHostBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
