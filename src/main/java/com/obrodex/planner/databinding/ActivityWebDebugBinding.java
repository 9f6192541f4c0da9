/*
 * Declares the two views of the web debug layout, a Toolbar and a RecyclerView, plus a bindable
 * WebDebugActivity variable. The protected constructor receives both views already located and
 * passes the count of observed fields to ViewDataBinding. The static helpers inflate or bind
 * R.layout.activity_web_debug, and the non-component overloads pass DataBindingUtil's default
 * component. Subclasses implement setViewModel.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.planner.R;
import com.obrodex.planner.module.debug.WebDebugActivity;

public abstract class ActivityWebDebugBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    // variables
    @Bindable
    protected WebDebugActivity viewModel;

    protected ActivityWebDebugBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
        , RecyclerView recyclerView
    ) {
        // _localFieldCount sizes the table of observed fields in ViewDataBinding before the views
        // are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    /**
     * Implementations must store the value and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable WebDebugActivity viewModel);

    @Nullable
    public WebDebugActivity getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ActivityWebDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWebDebugBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWebDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_web_debug, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityWebDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_web_debug, null, false, component);
    }
    @Deprecated
    public static ActivityWebDebugBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view tree inflated from activity_web_debug.
        return (ActivityWebDebugBinding)bind(component, view, R.layout.activity_web_debug);
    }
}
