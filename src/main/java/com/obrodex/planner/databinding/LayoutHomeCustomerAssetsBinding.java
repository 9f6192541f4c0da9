/*
 * Keeps typed references to a home assets block: three repeated item sub-layouts, an image, a
 * title, a subtitle and the root itself. inflate produces the view tree and bind resolves it. bind
 * wraps each item child at once with ItemHomeAssetsBinding.bind, so that binding's own checks run
 * on an item before the next id here is looked up. Lookups run in the order declared, and the
 * first absent id ends the block and is reported by name. If two children are missing, only the
 * earlier one appears in the message.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;

public final class LayoutHomeCustomerAssetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These three fields hold nested bindings, not views. Call their getRoot to reach the item view
   * itself.
   */
  @NonNull
  public final ItemHomeAssetsBinding itemOne;

  @NonNull
  public final ItemHomeAssetsBinding itemTwo;

  @NonNull
  public final ItemHomeAssetsBinding itemThree;

  @NonNull
  public final ImageView image;

  /**
   * This is the same object as the root, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  private LayoutHomeCustomerAssetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemHomeAssetsBinding itemOne, @NonNull ItemHomeAssetsBinding itemTwo,
      @NonNull ItemHomeAssetsBinding itemThree, @NonNull ImageView image,
      @NonNull ConstraintLayout layout, @NonNull TextView title,
      @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.image = image;
    this.layout = layout;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeCustomerAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeCustomerAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. Attaching is done by hand below
    // and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.layout_home_customer_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeCustomerAssetsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.assets_item_one;
      View itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }
      // Binding the item right after finding it means a failure inside the item layout surfaces
      // before the remaining ids are checked.
      ItemHomeAssetsBinding binditemOne = ItemHomeAssetsBinding.bind(itemOne);

      id = R.id.assets_item_two;
      View itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }
      ItemHomeAssetsBinding binditemTwo = ItemHomeAssetsBinding.bind(itemTwo);

      id = R.id.assets_item_three;
      View itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }
      ItemHomeAssetsBinding binditemThree = ItemHomeAssetsBinding.bind(itemThree);

      id = R.id.assets_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast directly and throws ClassCastException if it is
      // not a ConstraintLayout. id keeps its previous value, which does not matter because no
      // break follows before it is reassigned.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.assets_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.assets_subtitle;
      // findChildViewById returns a generic type, so a view with this id that is not an
      // AppCompatTextView fails with ClassCastException at this assignment.
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new LayoutHomeCustomerAssetsBinding((ConstraintLayout) rootView, binditemOne,
          binditemTwo, binditemThree, image, layout, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
