/*
 * Declares the views of the upgrade dialog layout and its UpgradeDialogViewModel variable for a
 * data binding subclass to fill in. The protected constructor receives each view already located
 * and cast, and passes the count of observed fields to ViewDataBinding. The static inflate and
 * bind helpers create a binding for R.layout.activity_upgrade_dailog, with or without a binding
 * component. The non-component overloads pass DataBindingUtil's default component to the component
 * overloads, which do the actual work. Subclasses must implement setViewmodel so that storing a
 * model also schedules a rebind.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.obrodex.planner.R;
import com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogViewModel;
import com.obrodex.planner.views.UpgradeProgressBar;
import com.obrodex.stock.uikit.roundview.RoundConstraintLayout;

/**
 * Callers hold this abstract type, while inflation returns the concrete subclass that has the
 * binding logic.
 */
public abstract class ActivityUpgradeDailogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final View dialogMask;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final ConstraintLayout updateLayout;
    @NonNull
    public final Group bottomGroup;
    @NonNull
    public final Group completeGroup;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView closeText;
    @NonNull
    public final UpgradeProgressBar progressBar;
    @NonNull
    public final BubbleTextView progressText;
    @NonNull
    public final NestedScrollView contentScroll;
    @NonNull
    public final Space spacer;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RoundConstraintLayout roundContainer;

    // variables
    @Bindable
    protected UpgradeDialogViewModel viewmodel;

    /**
     * The argument order must match the order in which the subclass casts its binding slots, or
     * views land in the wrong fields. _localFieldCount sizes the table of observed fields in
     * ViewDataBinding.
     */
    protected ActivityUpgradeDailogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cancelText
        , TextView confirmText
        , View dialogMask
        , View dividerTop
        , View dividerBottom
        , ConstraintLayout updateLayout
        , Group bottomGroup
        , Group completeGroup
        , Guideline guideline
        , ImageView iconView
        , TextView closeText
        , UpgradeProgressBar progressBar
        , BubbleTextView progressText
        , NestedScrollView contentScroll
        , Space spacer
        , ImageView statusIcon
        , TextView contentText
        , TextView footerText
        , TextView titleText
        , RoundConstraintLayout roundContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.dialogMask = dialogMask;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.updateLayout = updateLayout;
        this.bottomGroup = bottomGroup;
        this.completeGroup = completeGroup;
        this.guideline = guideline;
        this.iconView = iconView;
        this.closeText = closeText;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.contentScroll = contentScroll;
        this.spacer = spacer;
        this.statusIcon = statusIcon;
        this.contentText = contentText;
        this.footerText = footerText;
        this.titleText = titleText;
        this.roundContainer = roundContainer;
    }

    /**
     * Implementations store the model and also mark bindings dirty; assigning the field directly
     * would skip the rebind.
     */
    public abstract void setViewmodel(@Nullable UpgradeDialogViewModel viewmodel);

    @Nullable
    public UpgradeDialogViewModel getViewmodel() {
        // Returns the last model passed to setViewmodel, or null if none was set.
        return viewmodel;
    }

    @NonNull
    public static ActivityUpgradeDailogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so a component installed there applies to
        // bindings made through this helper.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUpgradeDailogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the new root has no layout params from a container and is not attached;
        // the caller adds it to a hierarchy.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUpgradeDailogBinding bind(@NonNull View view) {
        // Binds a view tree that was inflated elsewhere; the tree must come from the
        // activity_upgrade_dailog layout for the cast to succeed.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUpgradeDailogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding created for it, cast to this
        // type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_upgrade_dailog, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityUpgradeDailogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null and false, so the inflated tree starts unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_upgrade_dailog, null, false, component);
    }
    @Deprecated
    public static ActivityUpgradeDailogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id, so passing a view from any other layout fails here.
        return (ActivityUpgradeDailogBinding)bind(component, view, R.layout.activity_upgrade_dailog);
    }
}
