/*
 * Concrete binding for the delete-account-success layout. A static table places six view ids at
 * indices 1 to 6 of a seven-slot bindings array, with the root at index 0, and mapBindings fills
 * that array from the inflated tree. The private constructor casts each slot and hands it to the
 * abstract parent. The layout has no variables or expressions, so rebinding only clears the dirty
 * flags.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;

public class ActivityDeleteAccountSuccessBindingImpl extends ActivityDeleteAccountSuccessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry pairs a view id with its index in the bindings array; these indices must
        // match the casts in the private constructor.
        sViewsWithIds.put(R.id.U2, 1);
        sViewsWithIds.put(R.id.c1, 2);
        sViewsWithIds.put(R.id.c4, 3);
        sViewsWithIds.put(R.id.p3, 4);
        sViewsWithIds.put(R.id.q3, 5);
        sViewsWithIds.put(R.id.k3, 6);
    }

    public ActivityDeleteAccountSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: index 0 for the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityDeleteAccountSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Pairing follows the table: bindings[1] is the TitleBar, [2] the ImageView, [6] the
        // RoundTextView, and [3], [4], [5] the three TextViews in the parent's parameter order; a
        // wrong index fails the cast or swaps text views.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (com.obrodex.planner.views.TitleBar) bindings[1]
            , (com.obrodex.stock.uikit.roundview.RoundTextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // The root's tag is cleared, and setRootTag then ties this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists, so any rebind request leaves this as the whole flag set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push into views, so a rebind just resets the flags, and
        // hasPendingBindings then reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
