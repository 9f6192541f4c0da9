/*
 * Binds a menu row with a radio button, a tip text, an icon, a label and a divider. The inflate
 * overloads create the view tree and pass its root to bind. bind looks up the children one by one
 * and stops at the first one missing. On success, every field refers to a view inside the root's
 * tree, and the container field is the root itself.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;

public final class LayoutCommonMenuItemWithTipAndRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from ID divider.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Taken from ID menu_tip.
   */
  @NonNull
  public final TextView tipText;

  /**
   * Taken from ID menu_icon.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Taken from ID menu_text.
   */
  @NonNull
  public final TextView textView;

  private LayoutCommonMenuItemWithTipAndRadiobuttonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View separator, @NonNull ConstraintLayout container,
      @NonNull RadioButton radioButton, @NonNull TextView tipText, @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.separator = separator;
    this.container = container;
    this.radioButton = radioButton;
    this.tipText = tipText;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonMenuItemWithTipAndRadiobuttonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the attach path calls
   * parent.addView. The inflater never attaches the view itself.
   */
  @NonNull
  public static LayoutCommonMenuItemWithTipAndRadiobuttonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_menu_item_with_tip_and_radiobutton, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonMenuItemWithTipAndRadiobuttonBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so the error below names the first child not present. A tree
    // missing radio_button, for instance, fails naming radio_button even if later children exist.
    int id;
    missingId: {
      id = R.id.divider;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Cast after the divider search, so a missing divider is reported before a wrong root type
      // would be.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.menu_tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LayoutCommonMenuItemWithTipAndRadiobuttonBinding((ConstraintLayout) rootView,
          separator, container, radioButton, tipText, imageView, textView);
    }
    // Converts the int ID still held in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
