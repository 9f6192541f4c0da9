/*
 * Binds a layout whose LinearLayout root holds a loading view, a PDFView, a progress bar, a title
 * bar, and a content layout with a message text. bind looks up the six children in a fixed order
 * and builds the binding only when all of them are present. The first missing one ends the search,
 * and its resource name is reported in a NullPointerException. The root is cast rather than looked
 * up. inflate always inflates detached and then, if asked, adds the root to the parent itself
 * before binding.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;
import com.obrodex.planner.views.LoadingView;
import com.obrodex.planner.views.TitleBar;
import com.obrodex.stock.uikit.pdfviewer.PDFView;

public final class ActivityPdfBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView messageText;

  private ActivityPdfBinding(@NonNull LinearLayout rootView, @NonNull LoadingView loadingView,
      @NonNull PDFView pdfView, @NonNull ProgressBar progressBar, @NonNull TitleBar titleBar,
      @NonNull LinearLayout contentLayout, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root take the parent's layout params,
    // while the single attach is left to the addView below.
    View root = inflater.inflate(R.layout.n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if both the PDFView and the message text are absent, the loading view lookup
    // succeeds and the search stops at R.id.Q1. The message text is never looked up, so only
    // R.id.Q1 is named.
    missingId: {
      id = R.id.l1;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.Q1;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.a2;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.U2;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.u4;
      // findChildViewById searches below the root's direct children too, so the content layout and
      // message text need not sit directly under the root.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.v4;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after all
      // the lookups have passed.
      return new ActivityPdfBinding((LinearLayout) rootView, loadingView, pdfView, progressBar,
          titleBar, contentLayout, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
