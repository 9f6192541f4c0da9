/*
 * Binds a login selection layout made of a LinearLayout root, an IndicatorView and a ViewPager2.
 * Both children must be present. bind checks the indicator first, then the pager, and builds the
 * binding only after both are found; otherwise it throws naming the first missing id. The binding
 * does not connect the indicator to the pager, so callers wire them after obtaining it.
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
import androidx.viewpager2.widget.ViewPager2;

import com.obrodex.planner.R;
import com.obrodex.stock.uikit.banner.IndicatorView;

public final class LayoutLoginSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final ViewPager2 pager;

  private LayoutLoginSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull IndicatorView indicator, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so no parent layout params apply and the caller must add the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_login_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginSelectionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.login_indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.login_pager;
      // The pager is searched from the root, not from the indicator, so the two can sit anywhere
      // under the root.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new LayoutLoginSelectionBinding((LinearLayout) rootView, indicator, pager);
    }
    // If both children are missing, the indicator's id is the one reported, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
