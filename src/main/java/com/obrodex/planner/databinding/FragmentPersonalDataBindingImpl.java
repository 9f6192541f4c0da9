/*
 * Connects the personal-data layout to its host fragment through two click listeners, one on the
 * ConstraintLayout in slot 1 and one on the username menu item. The constructor maps five views,
 * builds listeners with source ids 1 and 2, and calls invalidateAll. That sets bit 0x4, so the
 * first executeBindings attaches the listeners. Clicks come back through _internalCallbackOnClick,
 * which reads mHost at that moment and forwards the clicked view to the matching host method.
 * Setting the host only sets bit 0x1, which no binding step checks.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.settings.profile.fragment.PersonalDataFragment;

import callback.BindingClickListener;

public class FragmentPersonalDataBindingImpl extends FragmentPersonalDataBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Source id 2 goes to the username menu item and id 1 to the ConstraintLayout, and the switch
     * in _internalCallbackOnClick relies on these ids.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * Stays at -1L until the constructor's invalidateAll replaces it with 0x4. Bit 0x1 records a
     * host change, and every access happens under synchronized(this).
     */
    private long dirtyFlags = -1L;
    static {
        sIncludes = null;
        // Only the two images are located by id, in slots 3 and 4. Slots 0 to 2 hold the root, the
        // ConstraintLayout and the menu item, as cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qr_code_image, 3);
        sViewsWithIds.put(R.id.avatar_image, 4);
    }

    public FragmentPersonalDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4, as used by the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.obrodex.planner.views.commmon_menu.CommonMenuItemWithHintView) bindings[2]
            );
        // Both layouts are kept privately. The ConstraintLayout needs a field because
        // executeBindings attaches a listener to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.usernameMenuItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new BindingClickListener(this, 2);
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. For example, a pending 0x1 becomes 0x4, which still
                // attaches the listeners, and the host is read later at click time.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 sets the host and id 8 sets the view model. Any other id leaves state untouched and
        // returns false, and an object of the wrong type throws ClassCastException.
        if (3 == variableId) {
            setHost((com.obrodex.planner.module.settings.profile.fragment.PersonalDataFragment) variable);
        }
        else if (8 == variableId) {
            setViewmodel((com.obrodex.planner.module.settings.profile.viewmodel.PersonalDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHost(@Nullable com.obrodex.planner.module.settings.profile.fragment.PersonalDataFragment Host) {
        this.mHost = Host;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 3 matches the id setVariable uses for the host.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.obrodex.planner.module.settings.profile.viewmodel.PersonalDataViewModel Viewmodel) {
        // Only the field is assigned: no dirty bit is set and no rebind is requested.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a flag set during this pass waits for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Acts only after invalidateAll. With 0x1 from setHost alone, 0x1 & 0x4 is 0 and nothing
        // is reattached.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.usernameMenuItem.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // A ConstraintLayout click forwards the clicked view to onSecondaryClick, and a null
            // host drops it.
            case 1: {
                PersonalDataFragment hostFragment = mHost;
                if (hostFragment != null) {
                    hostFragment.onSecondaryClick(callbackArg_0);
                }
                break;
            }
            // A menu item click forwards the clicked view to onPrimaryClick, again only when a
            // host is set.
            case 2: {
                PersonalDataFragment hostFragment = mHost;
                if (hostFragment != null) {
                    hostFragment.onPrimaryClick(callbackArg_0);
                }
                break;
            }
        }
    }
      /* flag mapping
        flag 0 (0x1L): host
        flag 2 (0x4L): null
      flag mapping end*/
}
