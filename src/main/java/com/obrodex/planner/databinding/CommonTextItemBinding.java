/*
 * Wraps the common_text_item layout, whose root is the only bound view. The same AppCompatTextView
 * is therefore exposed both as the root and as textView. Both inflate overloads end in bind, which
 * performs the cast.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.obrodex.planner.R;

public final class CommonTextItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView root;

  @NonNull
  public final AppCompatTextView textView;

  private CommonTextItemBinding(@NonNull AppCompatTextView root,
      @NonNull AppCompatTextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return root;
  }

  @NonNull
  public static CommonTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new item rather than the
    // parent. Attaching is done by hand afterwards, and a null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.common_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTextItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an AppCompatTextView. The constructor
    // receives this one object twice.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new CommonTextItemBinding((AppCompatTextView) rootView, textView);
  }
}
