/*
 * Gives typed access to the views of the R.layout.y tree: a ConstraintLayout root containing a
 * content LinearLayout, an FHNoticeBar, a MultiStateContainer, a ProgressBar, a
 * SmartRefreshLayout, a TitleBar, a FrameLayout, a TextView and an FHWebView. Both inflate
 * overloads build the tree and then call bind. bind finds each required child by id and throws as
 * soon as one is absent. The resulting object only holds view references and binds no data.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;
import com.obrodex.planner.module.webview.FHWebView;
import com.obrodex.planner.views.FHNoticeBar;
import com.obrodex.planner.views.TitleBar;
import com.obrodex.stock.uikit.multi_state.MultiStateContainer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FHNoticeBar noticeBar;

  @NonNull
  public final MultiStateContainer multiStateContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final FHWebView webView;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull FHNoticeBar noticeBar,
      @NonNull MultiStateContainer multiStateContainer, @NonNull ProgressBar progressBar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TitleBar titleBar,
      @NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull FHWebView webView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.noticeBar = noticeBar;
    this.multiStateContainer = multiStateContainer;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.frameLayout = frameLayout;
    this.textView = textView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the parent supply the root's
    // layout params; the view is then added by hand, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id holds the first view not found;
    // lookups run in the order written here.
    missingId: {
      id = R.id.q;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.r0;
      FHNoticeBar noticeBar = ViewBindings.findChildViewById(rootView, id);
      if (noticeBar == null) {
        break missingId;
      }

      id = R.id.A1;
      MultiStateContainer multiStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiStateContainer == null) {
        break missingId;
      }

      id = R.id.a2;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.o2;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.U2;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.Y2;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.P3;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.x4;
      FHWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the given root is a ConstraintLayout; any other root type throws
      // ClassCastException at this point.
      return new ActivityWebviewBinding((ConstraintLayout) rootView, contentLayout, noticeBar,
          multiStateContainer, progressBar, refreshLayout, titleBar, frameLayout, textView, webView);
    }
    // Reached only through break missingId. getResourceName turns the failing numeric id into its
    // resource name for the message, so a missing R.id.a2 is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
