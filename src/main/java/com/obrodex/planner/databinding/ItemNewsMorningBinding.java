/*
 * Holds direct references to the views of the morning news item layout, without any data binding
 * or dirty tracking. bind checks for the icon, title, date and summary children in that order and
 * fails on the first one that is missing. The root LinearLayout serves as both the root and the
 * container. inflate always inflates detached and then adds the view to the parent by hand when
 * asked, before calling bind.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;

public final class ItemNewsMorningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView summaryView;

  private ItemNewsMorningBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView icon, @NonNull TextView titleView, @NonNull TextView dateView,
      @NonNull TextView summaryView) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.titleView = titleView;
    this.dateView = dateView;
    this.summaryView = summaryView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsMorningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsMorningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets the inflater build layout params from
    // that parent. The explicit addView then attaches the view only when requested.
    View root = inflater.inflate(R.layout.item_news_morning, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null for this call to succeed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsMorningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is used as the container, so the root must be a LinearLayout or this
      // cast throws.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.morning_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        // Leaves the labeled block with id still holding the missing view's id, which the error
        // message below resolves to a resource name.
        break missingId;
      }

      id = R.id.morning_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.morning_date;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.morning_summary;
      TextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      return new ItemNewsMorningBinding((LinearLayout) rootView, container, icon, titleView,
          dateView, summaryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException that names the resource, so a layout
    // missing any of the four ids fails at bind time rather than later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
