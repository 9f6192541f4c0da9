/*
 * Declares the typed view fields of the layout R.layout.s and the static entry points that create
 * a binding for it. Every inflate overload ends up in ViewDataBinding.inflateInternal and every
 * bind overload in ViewDataBinding.bind, with DataBindingUtil's default component filled in when
 * none is passed. The concrete subclass that the data binding library picks for the layout fills
 * the four fields through the protected constructor.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.obrodex.planner.R;

/**
 * Abstract: the instance returned from inflate or bind is a concrete subclass chosen for
 * R.layout.s, so callers hold this type and reach the views through its final fields.
 */
public abstract class ActivityPhotoPreviewBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView pageIndexText;

    /**
     * _localFieldCount is the number of observable slots the subclass reserves; the views are
     * stored exactly as the subclass passes them.
     */
    protected ActivityPhotoPreviewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ViewPager viewPager, FrameLayout frameContainer,
            TextView titleText, TextView pageIndexText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.pageIndexText = pageIndexText;
    }

    @NonNull
    public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component so callers of this overload never handle a
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.s and returns the binding created for it; attachToRoot
        // has its usual LayoutInflater meaning.
        return ViewDataBinding.<ActivityPhotoPreviewBinding>inflateInternal(inflater, R.layout.s, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attaching, so the root gets no parent layout params.
        return ViewDataBinding.<ActivityPhotoPreviewBinding>inflateInternal(inflater, R.layout.s, null, false, component);
    }

    public static ActivityPhotoPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPhotoPreviewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The result of ViewDataBinding.bind is cast, so the view must have been inflated from
        // R.layout.s.
        return (ActivityPhotoPreviewBinding)bind(component, view, R.layout.s);
    }
}
