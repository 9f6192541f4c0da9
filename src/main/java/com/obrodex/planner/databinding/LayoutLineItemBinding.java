/*
 * Binds a layout that is one plain View, serving as both root and line. No child lookup can fail,
 * so the only error bind raises is for a null root.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrodex.planner.R;

public final class LayoutLineItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View line;

  private LayoutLineItemBinding(@NonNull View rootView, @NonNull View line) {
    this.rootView = rootView;
    this.line = line;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLineItemBinding bind(@NonNull View rootView) {
    // This check gives a named NullPointerException up front. No cast follows, because the root is
    // kept as a plain View.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // line is the root itself, so any change made through line applies to the whole layout.
    View line = rootView;

    return new LayoutLineItemBinding(rootView, line);
  }
}
