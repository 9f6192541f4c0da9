/*
 * Concrete binding for the media picker layout. A static table maps ten view ids to indices 1 to
 * 10 of an eleven-slot bindings array, with the RelativeLayout root at index 0. mapBindings fills
 * the array, and the private constructor casts each slot into the parent's positional parameters.
 * The layout has no variables, so setting a variable, observing a field and rebinding do no view
 * work beyond clearing the dirty flags.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;

public class ActivityFeedbackMatisseBindingImpl extends ActivityFeedbackMatisseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each pair gives a view id and its array index; the casts in the private constructor
        // depend on these exact indices.
        sViewsWithIds.put(R.id.d3, 1);
        sViewsWithIds.put(R.id.v2, 2);
        sViewsWithIds.put(R.id.x, 3);
        sViewsWithIds.put(R.id.A, 4);
        sViewsWithIds.put(R.id.O1, 5);
        sViewsWithIds.put(R.id.N1, 6);
        sViewsWithIds.put(R.id.y, 7);
        sViewsWithIds.put(R.id.M, 8);
        sViewsWithIds.put(R.id.k0, 9);
        sViewsWithIds.put(R.id.l0, 10);
    }

    public ActivityFeedbackMatisseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root at index 0 plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackMatisseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example pairing: bindings[1] becomes the Toolbar, [0] the root RelativeLayout, [6] the
        // CheckRadioView, and [3], [8], [9] the three FrameLayouts in the parent's order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.zhihu.matisse.internal.ui.widget.CheckRadioView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // contentLayout is the root here, so its tag is cleared before setRootTag ties this
        // binding to the root view.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Starts the dirty state at 0x1 and schedules the first, no-op rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is only one flag bit, so a full invalidation simply sets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True only between an invalidation and the next executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the framework no observed field change requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind just resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
