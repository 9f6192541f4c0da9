/*
 * Declares the abstract binding for a shared news list row. It exposes an icon, a container,
 * title, subtitle, author and timestamp views, and one bindable news bean that a subclass applies
 * to the views. The static inflate and bind helpers all target the same layout. The overloads
 * without a component argument supply DataBindingUtil's default component and delegate to the
 * deprecated ones.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;

import app.feed.NewsCommonItemBean;

public abstract class ItemNewsCommonBinding extends ViewDataBinding {
  @NonNull
  public final TextView author;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView title;

  /**
   * Changing this field directly does not rebind. setData, implemented by the subclass, marks it
   * dirty and schedules the update.
   */
  @Bindable
  protected NewsCommonItemBean mData;

  protected ItemNewsCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout container, TextView subtitle, TextView author,
      TextView timestamp, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.author = author;
    this.container = container;
    this.icon = icon;
    this.subtitle = subtitle;
    this.timestamp = timestamp;
    this.title = title;
  }

  public abstract void setData(@Nullable NewsCommonItemBean data);

  @Nullable
  public NewsCommonItemBean getData() {
    return mData;
  }

  @Deprecated
  @NonNull
  public static ItemNewsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNewsCommonBinding>inflateInternal(inflater, R.layout.item_news_common, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewsCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root carries no layout params
    // from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNewsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNewsCommonBinding>inflateInternal(inflater, R.layout.item_news_common, null, false, component);
  }

  @NonNull
  public static ItemNewsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root must be non-null for the inflated view to be added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemNewsCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewsCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_news_common. A view from another layout yields a
    // different binding type.
    return (ItemNewsCommonBinding)bind(component, view, R.layout.item_news_common);
  }
}
