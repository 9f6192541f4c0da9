/*
 * Binds a layout whose root is a FrameLayout holding one required TitleBar child. inflate creates
 * the view hierarchy and hands it to bind, which looks up the title bar by id and builds the
 * binding. If the child is absent, bind throws an exception that names the missing resource id
 * instead of returning a partly filled binding.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.planner.R;
import com.obrodex.planner.views.TitleBar;

public final class ActivityPhonedirectLoginBinding implements ViewBinding {
    private final @NonNull FrameLayout rootLayout;

    /**
     * Not a separate child: bind passes the root FrameLayout for this field too.
     */
    public final @NonNull FrameLayout frameContainer;

    public final @NonNull TitleBar titleBar;

    private ActivityPhonedirectLoginBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout fragmentContainerView,
            @NonNull TitleBar titleBarWidget
    ) {
        this.rootLayout = rootView;
        this.frameContainer = fragmentContainerView;
        this.titleBar = titleBarWidget;
    }

    @Override
    public @NonNull FrameLayout getRoot() {
        return rootLayout;
    }

    public static @NonNull ActivityPhonedirectLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ActivityPhonedirectLoginBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params here; attaching happens afterwards and only when
        // asked, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.r, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ActivityPhonedirectLoginBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets the lookup jump to the shared error path below, with id still
        // holding the id that failed.
        missingId: {
            FrameLayout fragmentContainerView = (FrameLayout) rootView;

            id = R.id.U2;
            // Searches the children of rootView for R.id.U2; null means the layout has no such
            // view.
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new ActivityPhonedirectLoginBinding((FrameLayout) rootView, fragmentContainerView, titleBar);
        }
        // getResourceName turns the numeric id into its resource name, so the exception message
        // names the missing view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
