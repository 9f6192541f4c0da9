/*
 * Binds a menu row with a switch, an icon, a main text, a subtitle text and a divider. inflate
 * creates the layout and delegates to bind. bind casts the root to ConstraintLayout and then looks
 * up five children in a fixed order. It yields either a complete binding or a NullPointerException
 * naming the first absent child.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;

public final class LayoutCommonMenuItemWithSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View separator;

  /**
   * Found under ID switch_button.
   */
  @NonNull
  public final Switch switchButton;

  /**
   * Found under ID menu_icon.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Found under ID menu_text; subtitleText is the only field read from an ID matching its name.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView subtitleText;

  private LayoutCommonMenuItemWithSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View separator, @NonNull Switch switchButton,
      @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.container = container;
    this.separator = separator;
    this.switchButton = switchButton;
    this.imageView = imageView;
    this.textView = textView;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonMenuItemWithSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView. Inflating unattached and adding by
   * hand keeps the parent's layout params without attaching inside the inflater.
   */
  @NonNull
  public static LayoutCommonMenuItemWithSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_menu_item_with_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonMenuItemWithSwitchBinding bind(@NonNull View rootView) {
    // Set before each search so the exception reports the child that broke the chain. For example,
    // a tree lacking only subtitle_text passes four lookups and fails naming subtitle_text.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException rather than a
      // missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.switch_button;
      Switch switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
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

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new LayoutCommonMenuItemWithSwitchBinding((ConstraintLayout) rootView, container,
          separator, switchButton, imageView, textView, subtitleText);
    }
    // Only runs after a break; getResourceName turns the stored int into the ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
