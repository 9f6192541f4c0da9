/*
 * Gives typed access to a menu-row layout with a checkbox, an icon, a label and a divider. Callers
 * either inflate the layout or bind a view tree they already have, and both paths go through bind.
 * bind looks up each child once, then returns a binding with every field filled or throws.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;

public final class LayoutCommonMenuItemWithCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Bound to the child with ID divider, despite the field name.
   */
  @NonNull
  public final View itemView;

  /**
   * The same object as rootView: bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private LayoutCommonMenuItemWithCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull View itemView, @NonNull ConstraintLayout container,
      @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.itemView = itemView;
    this.container = container;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonMenuItemWithCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because addView is called on it. The
   * inflater is always told not to attach, so a given parent supplies only layout params and the
   * view is added by hand before binding.
   */
  @NonNull
  public static LayoutCommonMenuItemWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_menu_item_with_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonMenuItemWithCheckboxBinding bind(@NonNull View rootView) {
    // id keeps the latest lookup's ID, so a break reports the first view missing. For example, if
    // checkbox is found but divider is not, id still holds R.id.divider when the exception is
    // built.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.divider;
      View itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      // The root is cast only after checkbox and divider are found, so a root that is not a
      // ConstraintLayout raises ClassCastException only if those two lookups succeed.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      return new LayoutCommonMenuItemWithCheckboxBinding((ConstraintLayout) rootView, checkBox,
          itemView, container, imageView, textView);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
