/*
 * Gives typed access to a layout whose root view is itself a FragmentContainerView, so one object
 * serves as both the root and the single exposed container. Callers either inflate the layout
 * through inflate, which passes the new view on to bind, or hand an existing view straight to
 * bind.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.obrodex.planner.R;

public final class ActivityPersonalDataBinding implements ViewBinding {
    private final @NonNull FragmentContainerView rootContainer;

    /**
     * Always refers to the same view as rootContainer, because bind passes rootView as both
     * constructor arguments.
     */
    public final @NonNull FragmentContainerView fragmentContainer;

    private ActivityPersonalDataBinding(
            @NonNull FragmentContainerView rootView,
            @NonNull FragmentContainerView fragmentContainerView
    ) {
        this.rootContainer = rootView;
        this.fragmentContainer = fragmentContainerView;
    }

    @Override
    public @NonNull FragmentContainerView getRoot() {
        return rootContainer;
    }

    public static @NonNull ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the returned root has no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static @NonNull ActivityPersonalDataBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is given only so the inflater can build matching layout params; attaching is
        // done by hand below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.p, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ActivityPersonalDataBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root is cast directly and no child lookup happens, so a view of any other type ends
        // in a ClassCastException.
        FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

        return new ActivityPersonalDataBinding((FragmentContainerView) rootView, fragmentContainerView);
    }

}
