/*
 * Declares the views of R.layout.u, a layout with a title bar, two text views, a button and a
 * container, plus one bindable variable holding a SuccessActivity. The concrete subclass assigns
 * the final view fields once through the protected constructor and takes the variable through the
 * abstract setHost. The static inflate and bind overloads route into ViewDataBinding and fill in
 * DataBindingUtil's default component when none is given, so callers only pick between inflating a
 * new view and wrapping one that already exists.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.settings.activity.SuccessActivity;
import com.obrodex.planner.views.TitleBar;

/**
 * Abstract: inflate and bind return a concrete subclass for R.layout.u, and callers use it through
 * this type.
 */
public abstract class ActivitySuccessBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView detailText;

    @Bindable
    protected SuccessActivity host;

    /**
     * Each view is stored as the subclass passes it; _localFieldCount tells ViewDataBinding how
     * many observable slots to reserve.
     */
    protected ActivitySuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button actionButton, TextView messageText, LinearLayout contentLayout,
            TitleBar titleBar, TextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.messageText = messageText;
        this.contentLayout = contentLayout;
        this.titleBar = titleBar;
        this.detailText = detailText;
    }

    public abstract void setHost(@Nullable SuccessActivity host);

    @Nullable
    public SuccessActivity getHost() {
        return host;
    }

    @NonNull
    public static ActivitySuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component so this overload matches the deprecated
        // four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.u into root when attachToRoot is true and returns the
        // binding created for that layout.
        return ViewDataBinding.<ActivitySuccessBinding>inflateInternal(inflater, R.layout.u, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivitySuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the root view is detached and has no parent layout params.
        return ViewDataBinding.<ActivitySuccessBinding>inflateInternal(inflater, R.layout.u, null, false, component);
    }

    public static ActivitySuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySuccessBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind works from the layout id, so a view from any other layout fails the
        // cast.
        return (ActivitySuccessBinding)bind(component, view, R.layout.u);
    }
}
