/*
 * Plain view binding for the shared news list page. Its root is a ViewPager2ItemContainer holding
 * an empty-state view, a RecyclerView and a SmartRefreshLayout. inflate builds the layout and
 * hands the root to bind. bind looks up each required child by id in a fixed order and either
 * returns a binding holding all of them or throws an error naming the first id it could not find.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;
import com.obrodex.planner.views.EmptyView;
import com.obrodex.planner.views.ViewPager2ItemContainer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentNewsCommonBinding implements ViewBinding {
  @NonNull
  private final ViewPager2ItemContainer rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Same object as rootView, exposed publicly under a second name.
   */
  @NonNull
  public final ViewPager2ItemContainer itemContainer;

  private FragmentNewsCommonBinding(@NonNull ViewPager2ItemContainer rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewPager2ItemContainer itemContainer) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public ViewPager2ItemContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and the view is attached separately, so bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_news_common, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsCommonBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it still holds the id that failed. For
    // example, if the RecyclerView is absent, the exception names recycler_view even though
    // empty_view was found.
    missingId: {
      id = R.id.empty_view;
      // findChildViewById searches the root's children and their descendants, never rootView
      // itself.
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Not looked up: rootView must itself be a ViewPager2ItemContainer, otherwise this cast
      // throws ClassCastException instead of the missing-view error.
      ViewPager2ItemContainer itemContainer = (ViewPager2ItemContainer) rootView;

      return new FragmentNewsCommonBinding((ViewPager2ItemContainer) rootView, emptyView,
          recyclerView, refreshLayout, itemContainer);
    }
    // getResourceName turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
