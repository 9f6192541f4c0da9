/*
 * Drives the permission management screen from a PermissionManagementActivity host.
 * executeBindings reads the host's empty-state StateFlow and registers it as observed field 0.
 * When the value is true it shows hostGroup and hides contentScroll, and the reverse otherwise.
 * The two text actions forward clicks to host.openAppSettings. mDirtyFlags, guarded by
 * synchronized(this), carries work from setHost, flow changes and invalidateAll to the next
 * executeBindings, which snapshots and clears it before acting. The constructor creates the
 * listeners before invalidateAll because the first bind installs them.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.planner.R;
import com.obrodex.planner.module.settings.activity.PermissionManagementActivity;
import com.obrodex.planner.views.TitleBar;

import callback.BindingClickListener;

import kotlinx.coroutines.flow.StateFlow;

public class ActivityPermissionManagementBindingImpl extends ActivityPermissionManagementBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.U2, 5);
        sViewsWithIds.put(R.id.l2, 6);
        sViewsWithIds.put(R.id.X, 7);
        sViewsWithIds.put(R.id.Z, 8);
        sViewsWithIds.put(R.id.R1, 9);
        sViewsWithIds.put(R.id.i0, 10);
        sViewsWithIds.put(R.id.h0, 11);
    }
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;

    public ActivityPermissionManagementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover the highest index used below, 11, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityPermissionManagementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. It must cover id 0, the slot that
        // updateStateFlowRegistration uses for the empty-state flow.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (View) bindings[7]
            , (View) bindings[8]
            , (TextView) bindings[11]
            , (ImageView) bindings[10]
            , (TextView) bindings[4]
            , (Group) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[6]
            , (NestedScrollView) bindings[1]
            , (TitleBar) bindings[5]
            );
        // Clears the binding tags of the five tagged slots, 0 to 4.
        this.primaryActionText.setTag(null);
        this.root.setTag(null);
        this.hostGroup.setTag(null);
        this.secondaryActionText.setTag(null);
        this.contentScroll.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new BindingClickListener(this, 2);
        mCallback4 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough. Any bit inside 0x7 makes executeBindings reread the flow
                // and reapply visibility, and 0x4 also installs the listeners.
                mDirtyFlags = 0x4L;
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
        // 3 is the only variable id this binding accepts; any other id returns false.
        if (3 == variableId) {
            setHost((PermissionManagementActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHost(@Nullable PermissionManagementActivity host) {
        this.host = host;
        synchronized(this) {
            // Raising 0x2 makes the next bind read the new host's flow and move the field 0
            // registration from the old flow to the new one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast relies on field 0 being registered only with the StateFlow from
                // getEmptyState.
                return onChangeHostIsEmpty((StateFlow<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHostIsEmpty(StateFlow<Boolean> HostIsEmpty, int fieldId) {
        // Only a change reported with field id 0 marks the empty state dirty. Returning true tells
        // the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so bits raised during this pass by setHost or the
            // flow trigger another pass instead of being lost.
            mDirtyFlags = 0;
        }
        Boolean valueIsEmptyGetValueJavaLangBooleanHost = null;
        PermissionManagementActivity host = this.host;
        StateFlow<Boolean> valueIsEmptyGetValueJavaLangBooleanHost1 = null;
        int valueIsEmptyViewVISIBLEHostGroup = 0;
        boolean valueIsEmptyGetValueJavaLangBooleanHostViewVISIBLE = false;
        int valueIsEmptyViewVISIBLEContentScrollViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            // read host != null ? host.getEmptyState() : null
            valueIsEmptyGetValueJavaLangBooleanHost1 = (((host) != (null)) ? (host.getEmptyState()) : (null));
            // Registers even when the flow is null, which drops any earlier registration, so a
            // replaced or cleared host stops driving this layout.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, valueIsEmptyGetValueJavaLangBooleanHost1);

            valueIsEmptyGetValueJavaLangBooleanHost = ((valueIsEmptyGetValueJavaLangBooleanHost1 != null) ? valueIsEmptyGetValueJavaLangBooleanHost1.getValue() : null);

            // safeUnbox turns a null value into false. For example, with no host, or with a flow
            // holding null, hostGroup becomes GONE and contentScroll VISIBLE.
            valueIsEmptyGetValueJavaLangBooleanHostViewVISIBLE = ViewDataBinding.safeUnbox(valueIsEmptyGetValueJavaLangBooleanHost);
            if ((dirtyFlags & 0x7L) != 0) {
                if (valueIsEmptyGetValueJavaLangBooleanHostViewVISIBLE) {
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0x28L;
                }
            }

            // the group shows only when the list is empty, the scroll view only when it is not
            valueIsEmptyViewVISIBLEHostGroup = ((valueIsEmptyGetValueJavaLangBooleanHostViewVISIBLE) ? (View.VISIBLE) : (View.GONE));
            // The two results are always opposite, so after any pass exactly one of hostGroup and
            // contentScroll is VISIBLE.
            valueIsEmptyViewVISIBLEContentScrollViewGONE = ((valueIsEmptyGetValueJavaLangBooleanHostViewVISIBLE) ? (View.GONE) : (View.VISIBLE));
        }
        // Set only on the first pass after construction or invalidateAll. The listeners read host
        // at click time, so they need not be reinstalled when the host changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.primaryActionText.setOnClickListener(mCallback3);
            this.secondaryActionText.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Applied whenever any of the three low bits is set, including a host change that
            // leaves the value the same.
            this.hostGroup.setVisibility(valueIsEmptyViewVISIBLEHostGroup);
            this.contentScroll.setVisibility(valueIsEmptyViewVISIBLEContentScrollViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Both source ids lead to the same host call, so either text opens the app settings.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                PermissionManagementActivity host = this.host;
                boolean hostJavaLangObjectNull = false;

                hostJavaLangObjectNull = (host) != (null);
                // A click while host is null is ignored.
                if (hostJavaLangObjectNull) {
                    host.openAppSettings();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                PermissionManagementActivity host = this.host;
                boolean hostJavaLangObjectNull = false;

                hostJavaLangObjectNull = (host) != (null);
                if (hostJavaLangObjectNull) {
                    host.openAppSettings();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): host.emptyState
        flag 1 (0x2L): host
        flag 2 (0x4L): initial binding of the click listeners
        flags 3 to 6 (0x8L to 0x40L): branches of the empty state
    flag mapping end*/
}
