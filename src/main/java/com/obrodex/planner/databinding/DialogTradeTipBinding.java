/*
 * Binds the dialog_trade_tip layout: a ConstraintLayout root with two text views and a divider,
 * all looked up by id. bind searches for them in a fixed order and stops at the first one absent.
 * It throws NullPointerException naming that id, so a binding is only built when all three are
 * found.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;

public final class DialogTradeTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final View dividerView;

  private DialogTradeTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTradeTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTradeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets the layout root itself. Attaching to a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_trade_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTradeTipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. After a break, id names exactly the view that was
    // missing.
    missingId: {
      id = R.id.first_text;
      // For example, if first_text exists but second_text does not, the break follows the second
      // lookup. The message then names second_text, and divider_view is never looked up.
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogTradeTipBinding((ConstraintLayout) rootView, firstText, secondText, dividerView);
    }
    // The numeric id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
