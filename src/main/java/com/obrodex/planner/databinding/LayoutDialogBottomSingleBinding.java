/*
 * Binds a layout with a LinearLayout root and a single TextView found by ID bottom_text. inflate
 * creates the view tree and passes it to bind. bind fails with a NullPointerException naming
 * bottom_text when that child is absent. Otherwise it returns a binding exposing the text and the
 * root.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;

public final class LayoutDialogBottomSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under ID bottom_text.
   */
  @NonNull
  public final TextView textView;

  private LayoutDialogBottomSingleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBottomSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it after
   * unattached inflation.
   */
  @NonNull
  public static LayoutDialogBottomSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_bottom_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBottomSingleBinding bind(@NonNull View rootView) {
    // With a single lookup, a break here always means bottom_text was missing.
    int id;
    missingId: {
      id = R.id.bottom_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only here, after the text view is found. A missing text therefore reports
      // first, even for a root that is not a LinearLayout.
      return new LayoutDialogBottomSingleBinding((LinearLayout) rootView, textView);
    }
    // Turns the int ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
