/*
 * Holds typed references to the views of the item_news_morning_v2 layout so callers can reach them
 * without repeated lookups. Both inflate overloads inflate the layout and hand its root to bind,
 * which finds each required child by ID and builds the binding. The root view is also exposed as
 * bg, and any missing child stops construction with a NullPointerException that names the
 * resource.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;
import com.obrodex.stock.uikit.roundview.RoundLinearLayout;

public final class ItemNewsMorningV2Binding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final RoundLinearLayout bg;

  @NonNull
  public final TextView txtContentDetail;

  @NonNull
  public final TextView moreSpecial;

  @NonNull
  public final TextView txtTitleDetail;

  private ItemNewsMorningV2Binding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLinearLayout bg, @NonNull TextView txtContentDetail,
      @NonNull TextView moreSpecial, @NonNull TextView txtTitleDetail) {
    this.rootView = rootView;
    this.bg = bg;
    this.txtContentDetail = txtContentDetail;
    this.moreSpecial = moreSpecial;
    this.txtTitleDetail = txtTitleDetail;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsMorningV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the XML root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsMorningV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater build layout params for that parent without
    // attaching, so bind always receives the layout's own root and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.item_news_morning_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsMorningV2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID it was
    // searching for. For example, if more_special is absent, id equals R.id.more_special at the
    // exit and later lookups are skipped.
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a RoundLinearLayout.
      RoundLinearLayout bg = (RoundLinearLayout) rootView;

      id = R.id.txt_content_detail;
      TextView txtContentDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtContentDetail == null) {
        break missingId;
      }

      id = R.id.more_special;
      TextView moreSpecial = ViewBindings.findChildViewById(rootView, id);
      if (moreSpecial == null) {
        break missingId;
      }

      id = R.id.txt_title_detail;
      TextView txtTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDetail == null) {
        break missingId;
      }

      return new ItemNewsMorningV2Binding((RoundLinearLayout) rootView, bg, txtContentDetail,
          moreSpecial, txtTitleDetail);
    }
    // Turns the integer ID back into its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
