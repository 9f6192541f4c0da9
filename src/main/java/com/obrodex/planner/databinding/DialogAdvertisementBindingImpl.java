/*
 * Concrete binding for the advertisement dialog. The constructor maps three tagged views into
 * slots 0 to 2, builds two click callbacks and calls invalidateAll. The next executeBindings then
 * attaches the callbacks to the two images once. Clicks reach _internalCallbackOnClick, which
 * reads the current host at that moment. Because of this, a later setHost changes which fragment
 * handles clicks without rebinding the listeners. mDirtyFlags is the only shared mutable state and
 * is read and written under the instance lock.
 */
package com.obrodex.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;

public class DialogAdvertisementBindingImpl extends DialogAdvertisementBinding implements BindingClickListener.ClickCallback {

    /**
     * Both tables are null, so mapBindings finds every view through its binding tag, with no id
     * lookup and no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DialogAdvertisementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns three slots: 0 is the root LinearLayout, 1 the confirm image and 2
        // the close image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogAdvertisementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Binding tags are cleared once the views have been mapped, since they are only needed to
        // locate the views.
        this.closeImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.confirmImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new callback.BindingClickListener(this, 2);
        mCallback1 = new callback.BindingClickListener(this, 1);
        // Sets the dirty flags to 0x2 so the first executeBindings installs the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them, so any pending host flag (0x1) is
                // dropped. Only 0x2 has an effect in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value and the host bit
            // alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id of host
        if (3 == variableId) {
            setHost((com.obrodex.planner.module.advertisement.fragment.AdvertisementDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHost(@Nullable com.obrodex.planner.module.advertisement.fragment.AdvertisementDialogFragment Host) {
        this.mHost = Host;
        synchronized(this) {
            // Marks the host bit 0x1. executeBindings does not test it, because the listeners read
            // mHost at click time.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 3 before scheduling a rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setHost running concurrently
            // is either included in this pass or left for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listener installation depends only on bit 0x2. After invalidateAll that bit is set, so
        // both images get their callbacks. A pass that sees only 0x1 changes nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeImage.setOnClickListener(mCallback2);
            this.confirmImage.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 1 is the confirm image. With a null host the click is ignored.
            case 1: {
                // localized variable for trap issue if host is changed during execution
                com.obrodex.planner.module.advertisement.fragment.AdvertisementDialogFragment host = mHost;
                // host != null
                boolean hostJavaLangObjectNull = false;
                com.obrodex.planner.module.advertisement.fragment.AdvertisementDialogFragment hostFragmentOnClickADVarHost = null;


                hostJavaLangObjectNull = (host) != (null);
                if (hostJavaLangObjectNull) {


                    hostFragmentOnClickADVarHost = host;



                    hostFragmentOnClickADVarHost.onClickAd();
                }
                break;
            }
            // Source 2 is the close image. With a null host the click is ignored as well.
            case 2: {
                // localized variable for trap issue if host is changed during execution
                com.obrodex.planner.module.advertisement.fragment.AdvertisementDialogFragment host = mHost;
                // host != null
                boolean hostJavaLangObjectNull = false;
                com.obrodex.planner.module.advertisement.fragment.AdvertisementDialogFragment hostCloseDialogVarHost = null;


                hostJavaLangObjectNull = (host) != (null);
                if (hostJavaLangObjectNull) {


                    hostCloseDialogVarHost = host;



                    hostCloseDialogVarHost.closeDialog();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): host
        flag 1 (0x2L): null
    flag mapping end*/
}
