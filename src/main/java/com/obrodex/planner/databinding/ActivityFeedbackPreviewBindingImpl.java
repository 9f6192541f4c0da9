/*
 * Concrete binding for the media preview layout. A static table maps eleven view ids to indices 1
 * to 11 of a twelve-slot bindings array, and mapBindings fills it from the inflated tree. Index 0,
 * the root RelativeLayout, is kept in a private field rather than passed to the parent. The layout
 * has no variables, so rebinding only clears the dirty flags.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;

public class ActivityFeedbackPreviewBindingImpl extends ActivityFeedbackPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices here must match the casts in the private constructor; for example, the id at
        // index 5 must be the PreviewViewPager.
        sViewsWithIds.put(R.id.f3, 1);
        sViewsWithIds.put(R.id.j3, 2);
        sViewsWithIds.put(R.id.g4, 3);
        sViewsWithIds.put(R.id.E, 4);
        sViewsWithIds.put(R.id.P1, 5);
        sViewsWithIds.put(R.id.x, 6);
        sViewsWithIds.put(R.id.z, 7);
        sViewsWithIds.put(R.id.O1, 8);
        sViewsWithIds.put(R.id.N1, 9);
        sViewsWithIds.put(R.id.D2, 10);
        sViewsWithIds.put(R.id.y, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityFeedbackPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at index 0 plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes topBarContainer and bindings[6] previewRoot, both FrameLayouts, so
        // swapping these two indices would compile and silently exchange the fields.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (com.obrodex.planner.module.help_center.feedback.widget.CheckView) bindings[4]
            , (com.zhihu.matisse.internal.ui.widget.CheckRadioView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.zhihu.matisse.internal.ui.widget.PreviewViewPager) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root is held only here, because the parent class has no field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Its tag is cleared before setRootTag ties this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // False once executeBindings has reset the flags.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // This layout declares no variables for setVariable to route.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
