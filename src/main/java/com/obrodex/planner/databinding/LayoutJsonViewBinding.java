/*
 * Binds a layout with a FrameLayout root that holds one JsonRecyclerView, found by id. inflate
 * reads the layout, optionally adds it to the parent, then calls bind. bind either returns a
 * binding holding both views or throws naming the missing id.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;
import com.obrodex.stock.uikit.jsonviewer.JsonRecyclerView;

public final class LayoutJsonViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JsonRecyclerView recyclerView;

  private LayoutJsonViewBinding(@NonNull FrameLayout rootView,
      @NonNull JsonRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJsonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJsonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view, so the parent only contributes layout
    // params. The branch below adds the view and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_json_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJsonViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.json_recycler_view;
      // The search covers the root's descendants. A view found under this id must be a
      // JsonRecyclerView, or the assignment throws ClassCastException.
      JsonRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout at the top of the layout.
      return new LayoutJsonViewBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
