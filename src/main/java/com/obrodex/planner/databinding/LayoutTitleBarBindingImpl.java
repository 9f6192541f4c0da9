/*
 * Concrete binding for the title bar layout. The constructor gathers the nine views into an array,
 * passes them to the base fields, clears the tags used to find them, and schedules a first bind.
 * Dirty bits guarded by synchronized(this) record what changed: setTitleBar and invalidateAll set
 * bits and request a rebind. executeBindings later reads and clears those bits and installs one
 * shared click listener, forwarding to the current TitleBar, on the five text views. Each click is
 * forwarded to TitleBar.onClick and then reported to the analytics auto-track helper.
 */
package com.obrodex.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrodex.planner.R;
import com.obrodex.planner.views.TitleBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 标题栏
 */
public class LayoutTitleBarBindingImpl extends LayoutTitleBarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expression get fixed array slots 6 to 8. Slots 0 to 5
        // hold the root and the five text views, which are reached through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout, 6);
        sViewsWithIds.put(R.id.space, 7);
        sViewsWithIds.put(R.id.dotView, 8);
    }
    /**
     * Cached listener, created for the first non-null title bar and reused on later binds by
     * swapping its target through setValue.
     */
    private com.obrodex.planner.databinding.LayoutTitleBarBindingImpl.TitleBarClickListener mTitleBarOnClickAndroidViewViewOnClickListener;

    public LayoutTitleBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array: the highest slot index, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutTitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.obrodex.planner.views.DotView) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.Space) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags these views carried only so mapBindings could locate them, leaving each
        // view's tag free. setRootTag then tags the root with this binding.
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.leftText.setTag(null);
        this.centerText.setTag(null);
        this.rightText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // Sets a dirty bit so the first executeBindings applies the listeners even if no title bar
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so it replaces the initial all-ones value with
                // bit 0x2. Together with 0x1 for the title bar, it makes up the 0x3 mask that
                // executeBindings tests.
                mDirtyFlags = 0x2L;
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
        // 6 is the only variable id this binding accepts, the same id setTitleBar passes to
        // notifyPropertyChanged. Any other id returns false and changes nothing, while a value of
        // the wrong type throws ClassCastException.
        if (6 == variableId) {
            setTitleBar((com.obrodex.planner.views.TitleBar) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleBar(@Nullable com.obrodex.planner.views.TitleBar TitleBar) {
        // The field is written before the dirty bit is set, so the rebind that the bit triggers
        // reads the new title bar.
        this.mTitleBar = TitleBar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding, under id 6.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed to the base is 0), so
        // field changes never force a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the lock means a setTitleBar that arrives during
            // this bind sets fresh bits. That change then gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field mTitleBar
        com.obrodex.planner.views.TitleBar TitleBar = mTitleBar;
        com.obrodex.planner.databinding.LayoutTitleBarBindingImpl.TitleBarClickListener titleBarOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With no title bar the listener stays null, so the five setOnClickListener calls
                // below remove any earlier listener.
                if (TitleBar != null) {
                    // read titleBar == null ? null : (titleBar::onClick)
                    if (this.mTitleBarOnClickAndroidViewViewOnClickListener == null) {
                        this.mTitleBarOnClickAndroidViewViewOnClickListener = new TitleBarClickListener();
                    }
                    // setValue returns the listener itself here, because the target is non-null.
                    titleBarOnClickAndroidViewViewOnClickListener = mTitleBarOnClickAndroidViewViewOnClickListener.setValue(TitleBar);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.titleText.setOnClickListener(titleBarOnClickAndroidViewViewOnClickListener);
            this.leftText.setOnClickListener(titleBarOnClickAndroidViewViewOnClickListener);
            this.centerText.setOnClickListener(titleBarOnClickAndroidViewViewOnClickListener);
            this.rightText.setOnClickListener(titleBarOnClickAndroidViewViewOnClickListener);
            this.actionText.setOnClickListener(titleBarOnClickAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/

    public static class TitleBarClickListener implements android.view.View.OnClickListener{
        /**
         * Target of the forwarded clicks, replaced on each bind that has a non-null title bar.
         */
        private TitleBar value;
        public TitleBarClickListener setValue(TitleBar value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // Forwards first and reports second, so an exception thrown from TitleBar.onClick
            // skips the tracking call.
            this.value.onClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
