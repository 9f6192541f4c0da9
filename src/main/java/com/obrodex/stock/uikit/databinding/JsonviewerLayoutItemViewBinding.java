/*
 * Inflates or wraps the item layout and holds typed references to its icon and two text views.
 * inflate builds the view tree without attaching it, adds it to the parent only when asked, and
 * then passes it to bind. bind looks up each child by id and builds the holder only when all three
 * are found. Otherwise it throws, naming the id that was missing.
 */
package com.obrodex.stock.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrodex.stock.uikit.R;
import com.obrodex.stock.uikit.R;

public final class JsonviewerLayoutItemViewBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is cast from the bound view, so a root that is not a LinearLayout
     * makes bind throw ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    private JsonviewerLayoutItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JsonviewerLayoutItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, so the caller must place the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JsonviewerLayoutItemViewBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent.
        // The parent must be non-null whenever attachToParent is true, because addView is then
        // called on it.
        View root = inflater.inflate(R.layout.jsonviewer_layout_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JsonviewerLayoutItemViewBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id still set to the missing view's id,
        // which the code after the block reports.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.primaryText;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondaryText;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            return new JsonviewerLayoutItemViewBinding((LinearLayout) rootView, icon, primaryText,
                    secondaryText);
        }
        // Reached only after a break; getResourceName turns the id into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
