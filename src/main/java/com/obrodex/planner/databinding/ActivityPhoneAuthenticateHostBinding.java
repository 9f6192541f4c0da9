/*
 * Wraps a layout with R.layout.q whose root is a FragmentContainerView, exposing that root a
 * second time as fragmentContainer. inflate builds the view and forwards it to bind. bind only
 * checks for null and casts, so the view handed to it must already be the container itself.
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

public final class ActivityPhoneAuthenticateHostBinding implements ViewBinding {
    private final @NonNull FragmentContainerView rootContainer;

    /**
     * Holds the same instance as rootContainer, since both come from the one rootView in bind.
     */
    public final @NonNull FragmentContainerView fragmentContainer;

    private ActivityPhoneAuthenticateHostBinding(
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

    public static @NonNull ActivityPhoneAuthenticateHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ActivityPhoneAuthenticateHostBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToRoot false and then calling addView keeps the parent's layout
        // params while leaving the attach decision to the caller; a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.q, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ActivityPhoneAuthenticateHostBinding bind(@NonNull View rootView) {
        // The explicit check keeps a null view from reaching the cast, and the exception names the
        // argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // No ids are looked up; a root that is not a FragmentContainerView throws
        // ClassCastException here.
        FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

        return new ActivityPhoneAuthenticateHostBinding((FragmentContainerView) rootView, fragmentContainerView);
    }

}
