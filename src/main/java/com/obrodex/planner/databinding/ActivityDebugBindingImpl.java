/*
 * Binds a DebugActivity to the debug screen. Every hint item gets a click listener that forwards
 * to the activity's onClick, while the title bar and switch items are only located and exposed.
 * setViewModel and invalidateAll each set a bit in mDirtyFlags and request a rebind;
 * executeBindings then reads and clears the bits under the object lock and reattaches the
 * listeners. The listener object is created lazily, kept in a field and reused across passes, and
 * it is handed to views only when a view model is present. No observable fields are registered, so
 * nothing other than those two methods triggers a rebind.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obrodex.planner.R;
import com.obrodex.planner.module.debug.DebugActivity;
import com.obrodex.planner.views.TitleBar;
import com.obrodex.planner.views.commmon_menu.CommonMenuItemWithHintView;
import com.obrodex.planner.views.commmon_menu.CommonMenuItemWithSwitchView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ActivityDebugBindingImpl extends ActivityDebugBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 12 to 19 are the title bar and switch items, found by id. Slots 1 to 11 are the
        // hint items, found through binding tags, and slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.U2, 12);
        sViewsWithIds.put(R.id.S, 13);
        sViewsWithIds.put(R.id.w0, 14);
        sViewsWithIds.put(R.id.u0, 15);
        sViewsWithIds.put(R.id.b2, 16);
        sViewsWithIds.put(R.id.w4, 17);
        sViewsWithIds.put(R.id.z1, 18);
        sViewsWithIds.put(R.id.s0, 19);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    // listeners
    private DebugClickListener clickListener;

    public ActivityDebugBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // The array size of 20 covers slot 0 plus the 19 views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes,
            sViewsWithIds));
    }

    private ActivityDebugBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The local field count is 0 because nothing is observed. The casts reorder slots into the
        // parent's parameter order; for example, slot 10 becomes firstHintItem and slot 1 becomes
        // eleventhHintItem.
        super(bindingComponent, root, 0
            , (CommonMenuItemWithHintView) bindings[10]
            , (CommonMenuItemWithHintView) bindings[3]
            , (CommonMenuItemWithSwitchView) bindings[13]
            , (CommonMenuItemWithHintView) bindings[11]
            , (CommonMenuItemWithHintView) bindings[4]
            , (CommonMenuItemWithSwitchView) bindings[19]
            , (CommonMenuItemWithSwitchView) bindings[15]
            , (CommonMenuItemWithHintView) bindings[7]
            , (CommonMenuItemWithSwitchView) bindings[14]
            , (CommonMenuItemWithHintView) bindings[8]
            , (CommonMenuItemWithHintView) bindings[9]
            , (CommonMenuItemWithHintView) bindings[5]
            , (CommonMenuItemWithHintView) bindings[6]
            , (CommonMenuItemWithSwitchView) bindings[18]
            , (CommonMenuItemWithSwitchView) bindings[16]
            , (TitleBar) bindings[12]
            , (CommonMenuItemWithHintView) bindings[2]
            , (CommonMenuItemWithHintView) bindings[1]
            , (CommonMenuItemWithSwitchView) bindings[17]
        );
        // Only the tag-located hint items and the root have their binding tags cleared.
        this.firstHintItem.setTag(null);
        this.secondHintItem.setTag(null);
        this.thirdHintItem.setTag(null);
        this.fourthHintItem.setTag(null);
        this.fifthHintItem.setTag(null);
        this.sixthHintItem.setTag(null);
        this.seventhHintItem.setTag(null);
        this.eighthHintItem.setTag(null);
        this.ninthHintItem.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tenthHintItem.setTag(null);
        this.eleventhHintItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 falls inside the 0x3 mask used by executeBindings, so a full pass reattaches
            // every click listener.
            mDirtyFlags = 0x2L;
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
        // Variable id 7 is viewModel; any other id returns false.
        if (7 == variableId) {
            setViewModel((com.obrodex.planner.module.debug.DebugActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(
        @Nullable com.obrodex.planner.module.debug.DebugActivity ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 also hits mask 0x3, so changing the view model always refreshes the
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copied and cleared under the lock, so requests arriving during the pass set new bits
            // for the next one.
            mDirtyFlags = 0;
        }
        com.obrodex.planner.module.debug.DebugActivity viewModel = mViewModel;
        DebugClickListener viewModelClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null view model the local listener stays null, and the next block removes the
            // click listeners from all hint items.
            if (viewModel != null) {
                // one listener instance is reused across rebinds
                DebugClickListener listener = this.clickListener;
                if (listener == null) {
                    listener = new DebugClickListener();
                    this.clickListener = listener;
                }
                // setValue returns this for a non-null value, so the same instance is set on all
                // eleven hint items and they share one forwarding target.
                viewModelClickListener = listener.setValue(viewModel);
            }
        }
        // Only the hint items are wired here; the switch items and the title bar receive no
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.firstHintItem.setOnClickListener(viewModelClickListener);
            this.secondHintItem.setOnClickListener(viewModelClickListener);
            this.thirdHintItem.setOnClickListener(viewModelClickListener);
            this.fourthHintItem.setOnClickListener(viewModelClickListener);
            this.fifthHintItem.setOnClickListener(viewModelClickListener);
            this.sixthHintItem.setOnClickListener(viewModelClickListener);
            this.seventhHintItem.setOnClickListener(viewModelClickListener);
            this.eighthHintItem.setOnClickListener(viewModelClickListener);
            this.ninthHintItem.setOnClickListener(viewModelClickListener);
            this.tenthHintItem.setOnClickListener(viewModelClickListener);
            this.eleventhHintItem.setOnClickListener(viewModelClickListener);
        }
    }

    // Listener Stub Implementations
    public static class DebugClickListener implements android.view.View.OnClickListener {

        private DebugActivity value;

        public DebugClickListener setValue(DebugActivity value) {
            this.value = value;
            // Returning null for a null value lets callers pass the result straight to
            // setOnClickListener to clear it.
            return value == null ? null : this;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            // Relies on value being non-null. executeBindings hands this listener to views only
            // after setting a non-null value.
            value.onClick(arg0);
            // Reports the click to the Sensors Data auto-track helper only after the activity's
            // handler returns, so an exception thrown in onClick skips the report.
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
     */
}
