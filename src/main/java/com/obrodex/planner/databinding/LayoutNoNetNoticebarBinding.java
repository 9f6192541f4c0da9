/*
 * Wraps a layout whose root view is itself a NoNetNoticeBar, so bind does no child lookups. It
 * casts the root and stores that same object both as the root and as the noNetNoticeBar field.
 * inflate builds R.layout.layout_no_net_noticebar and forwards the root to bind.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.views.NoNetNoticeBar;

/**
 * 通知栏
 */
public final class LayoutNoNetNoticebarBinding implements ViewBinding {
  @NonNull
  private final NoNetNoticeBar rootView;

  @NonNull
  public final NoNetNoticeBar noNetNoticeBar;

  private LayoutNoNetNoticebarBinding(@NonNull NoNetNoticeBar rootView,
      @NonNull NoNetNoticeBar noNetNoticeBar) {
    this.rootView = rootView;
    this.noNetNoticeBar = noNetNoticeBar;
  }

  @Override
  @NonNull
  public NoNetNoticeBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetNoticebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoNetNoticebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_net_noticebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetNoticebarBinding bind(@NonNull View rootView) {
    // The explicit check gives a null root a NullPointerException labelled "rootView" before the
    // cast is reached. A root of any other type throws ClassCastException at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    NoNetNoticeBar noNetNoticeBar = (NoNetNoticeBar) rootView;

    return new LayoutNoNetNoticebarBinding((NoNetNoticeBar) rootView, noNetNoticeBar);
  }
}
