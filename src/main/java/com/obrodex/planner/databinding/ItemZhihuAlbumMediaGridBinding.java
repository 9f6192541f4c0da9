/*
 * Wraps a layout whose root is itself a MediaGrid with no child views to look up. Inflate passes
 * the root to bind, which only checks it for null and casts it.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.help_center.feedback.widget.MediaGrid;

public final class ItemZhihuAlbumMediaGridBinding implements ViewBinding {
  @NonNull
  private final MediaGrid rootView;

  /**
   * The root is the only view this binding holds.
   */
  private ItemZhihuAlbumMediaGridBinding(@NonNull MediaGrid rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MediaGrid getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZhihuAlbumMediaGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZhihuAlbumMediaGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zhihu_album_media_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZhihuAlbumMediaGridBinding bind(@NonNull View rootView) {
    // Gives a named NullPointerException when a caller ignores the annotation and passes null,
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a MediaGrid.
    return new ItemZhihuAlbumMediaGridBinding((MediaGrid) rootView);
  }
}
