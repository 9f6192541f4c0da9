package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;

/**
 * Binds a menu-row layout that has a leading icon, a start icon, title, hint and value texts, an
 * end icon and a divider. inflate builds the view tree and hands it to bind, which looks up seven
 * children in a fixed order. Any bound view can then be read from a public final field for the
 * life of the binding. The whole tree is reached through getRoot.
 */
public final class LayoutCommonMenuItemWithHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Looked up with ID divider.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Looked up with ID menu_tip.
   */
  @NonNull
  public final TextView hintText;

  /**
   * Looked up with ID menu_icon.
   */
  @NonNull
  public final ImageView endIcon;

  /**
   * Looked up with ID menu_text.
   */
  @NonNull
  public final TextView valueText;

  private LayoutCommonMenuItemWithHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leadingIcon, @NonNull ConstraintLayout container,
      @NonNull View separator, @NonNull ImageView startIcon, @NonNull TextView titleText,
      @NonNull TextView hintText, @NonNull ImageView endIcon, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.container = container;
    this.separator = separator;
    this.startIcon = startIcon;
    this.titleText = titleText;
    this.hintText = hintText;
    this.endIcon = endIcon;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonMenuItemWithHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at addView. The layout is inflated
   * unattached so that adding the view is done explicitly here before bind runs.
   */
  @NonNull
  public static LayoutCommonMenuItemWithHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_menu_item_with_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonMenuItemWithHintBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure message names the exact view not found. For
    // example, if the first four lookups succeed but menu_tip is absent, the message names
    // menu_tip.
    int id;
    missingId: {
      id = R.id.leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      // Reached only after leading_icon is found. A root that is not a ConstraintLayout then
      // throws ClassCastException instead of the missing-view NullPointerException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.menu_tip;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new LayoutCommonMenuItemWithHintBinding((ConstraintLayout) rootView, leadingIcon,
          container, separator, startIcon, titleText, hintText, endIcon, valueText);
    }
    // Reached only through a break. Converts the int ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
