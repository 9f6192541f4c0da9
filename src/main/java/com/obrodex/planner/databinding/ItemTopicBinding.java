/*
 * Binds the image and two text views of the item_topic layout, whose root is a
 * RoundConstraintLayout. Inflation goes through bind, which looks up iv, title and
 * txt_title_detail in that order. The first one that cannot be found causes a NullPointerException
 * carrying its resource name.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;
import com.obrodex.stock.uikit.roundview.RoundConstraintLayout;

public final class ItemTopicBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  /**
   * Referenced by the short ID iv in the layout.
   */
  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtTitleDetail;

  private ItemTopicBinding(@NonNull RoundConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull TextView title, @NonNull TextView txtTitleDetail) {
    this.rootView = rootView;
    this.iv = iv;
    this.title = title;
    this.txtTitleDetail = txtTitleDetail;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false and attached afterwards, so the binding is always built on the layout
    // root.
    View root = inflater.inflate(R.layout.item_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all three lookups one shared error exit with id set to the ID that
    // failed.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_title_detail;
      TextView txtTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDetail == null) {
        break missingId;
      }

      // The cast to RoundConstraintLayout happens only after every child is found.
      return new ItemTopicBinding((RoundConstraintLayout) rootView, iv, title, txtTitleDetail);
    }
    // If the ID has no resource name, getResourceName itself throws instead of this
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
