/*
 * A concrete binding for the delete-account layout that only locates views. mapBindings fills a
 * 19-slot array, the constructor casts each slot into the parent's fields, and no values are ever
 * pushed into the views. The dirty flag serves only so hasPendingBindings can report whether the
 * first pass is still pending; executeBindings merely clears it.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.obrodex.planner.R;
import com.obrodex.planner.views.TitleBar;
import com.obrodex.stock.uikit.roundview.RoundTextView;

public class ActivityDeleteAccountBindingImpl extends ActivityDeleteAccountBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Every non-root view is found by id, in slots 1 to 18; slot 0 is the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.U2, 1);
        sViewsWithIds.put(R.id.c1, 2);
        sViewsWithIds.put(R.id.c4, 3);
        sViewsWithIds.put(R.id.A3, 4);
        sViewsWithIds.put(R.id.v3, 5);
        sViewsWithIds.put(R.id.p3, 6);
        sViewsWithIds.put(R.id.w3, 7);
        sViewsWithIds.put(R.id.q3, 8);
        sViewsWithIds.put(R.id.x3, 9);
        sViewsWithIds.put(R.id.r3, 10);
        sViewsWithIds.put(R.id.y3, 11);
        sViewsWithIds.put(R.id.s3, 12);
        sViewsWithIds.put(R.id.z3, 13);
        sViewsWithIds.put(R.id.t3, 14);
        sViewsWithIds.put(R.id.u3, 15);
        sViewsWithIds.put(R.id.C, 16);
        sViewsWithIds.put(R.id.l3, 17);
        sViewsWithIds.put(R.id.F3, 18);
    }

    public ActivityDeleteAccountBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // 19 slots: the root plus eighteen views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes,
            sViewsWithIds));
    }

    private ActivityDeleteAccountBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The local field count is 0 because nothing is observed. The casts reorder slots into the
        // parent's parameter order; for example, slot 16 becomes agreeCheckBox and slot 3 becomes
        // footerText.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[16]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            , (TitleBar) bindings[1]
            , (RoundTextView) bindings[17]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[4]
            , (RoundTextView) bindings[18]
            , (TextView) bindings[3]
        );
        // Only the root's tag is cleared here; the other views were located by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The sole flag. It makes hasPendingBindings report true until the first
            // executeBindings pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is updated; the pass only clears the flag so that hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
     */
}
