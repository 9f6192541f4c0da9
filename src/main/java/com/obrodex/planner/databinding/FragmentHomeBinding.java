/*
 * Holds typed references to the views of one inflated home layout, each found by looking up a
 * child by id. inflate builds the view tree, adds it to a parent if asked, and hands the root to
 * bind. bind either returns a fully populated binding or throws, so every field is non-null once
 * an instance exists. The root must be a ConstraintLayout, and one child is wrapped in its own
 * LayoutHomeCustomerAssetsBinding rather than held as a plain view.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;
import com.obrodex.planner.views.DotView;
import com.obrodex.planner.views.EmptyView;
import com.obrodex.stock.uikit.banner.Banner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * All fields are final and set only through the private constructor, which only bind calls after
 * every lookup has succeeded.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Banner banner;

    @NonNull
    public final DotView dotView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LayoutHomeCustomerAssetsBinding customerAssets;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView secondRecyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private FragmentHomeBinding(@NonNull ConstraintLayout rootLayout, @NonNull Banner banner,
            @NonNull DotView dotView, @NonNull EmptyView emptyView, @NonNull ImageView icon,
            @NonNull LayoutHomeCustomerAssetsBinding customerAssets,
            @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView secondRecyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull Space spacer, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.banner = banner;
        this.dotView = dotView;
        this.emptyView = emptyView;
        this.icon = icon;
        this.customerAssets = customerAssets;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.refreshLayout = refreshLayout;
        this.spacer = spacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is left detached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the root by hand. This keeps the
        // returned view the inflated layout itself rather than the parent, which inflating with
        // attach set to true would return.
        View root = inflater.inflate(R.layout.R, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path, with id still
        // holding the id that was not found.
        missingId: {
            id = R.id.r;
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.d0;
            DotView dotView = ViewBindings.findChildViewById(rootView, id);
            if (dotView == null) {
                break missingId;
            }

            id = R.id.f0;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.b1;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.d1;
            // Found as a plain View and then handed to the included layout's own bind, which
            // resolves that layout's children.
            View customerAssets = ViewBindings.findChildViewById(rootView, id);
            if (customerAssets == null) {
                break missingId;
            }
            LayoutHomeCustomerAssetsBinding binding_customerAssets = LayoutHomeCustomerAssetsBinding.bind(customerAssets);

            id = R.id.E1;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.H1;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.s2;
            RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (secondRecyclerView == null) {
                break missingId;
            }

            id = R.id.E2;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.J2;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.I3;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.h4;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type fails
            // here with a ClassCastException.
            return new FragmentHomeBinding((ConstraintLayout) rootView, banner, dotView, emptyView,
                    icon, binding_customerAssets, scrollView, recyclerView, secondRecyclerView,
                    refreshLayout, spacer, titleText, subtitleText);
        }
        // getResourceName turns the failed id into its resource name. For example, if the R.id.J2
        // lookup returned null, the exception message names that resource instead of a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
