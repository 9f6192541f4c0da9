/*
 * Wires the username-editing layout at runtime. The constructor resolves four views into slots,
 * creates three listener objects that call back into this binding with a source id, and
 * invalidates everything so the first executeBindings attaches them. Bit 0x2 means listeners still
 * need attaching and bit 0x1 means the host changed. executeBindings acts only on 0x2 because the
 * callbacks read mHost when they fire, not when they are bound. Title-bar clicks go to the host's
 * saveNickName, clear-button clicks empty the input, and every text change notifies the host.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrodex.planner.generated.callback.AfterTextChanged;
import com.obrodex.planner.module.settings.profile.fragment.ModifyUserNameFragment;

import callback.BindingClickListener;

import app.ui.TitleBarBindingAdapters;

public class FragmentModifyUsernameBindingImpl extends FragmentModifyUsernameBinding implements BindingClickListener.ClickCallback, AfterTextChanged.TextChangedCallbackHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Listener ids 1, 2 and 3 are the sourceId values handed back to the two _internalCallback
     * methods, so the cases there must match the ids given at construction.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback2;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces it with 0x2 before
     * any pass runs. Every read and write happens under synchronized(this).
     */
    private long dirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentModifyUsernameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the RelativeLayout root, 1 the title bar, 2 the input and 3 the clear
        // button, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentModifyUsernameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.obrodex.planner.views.NoCopyCutShareEditText) bindings[2]
            , (com.obrodex.planner.views.TitleBar) bindings[1]
            );
        // Tags on the bound views are cleared once they have been mapped, and setRootTag then ties
        // this binding to root.
        this.clearButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.usernameInput.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new BindingClickListener(this, 3);
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new AfterTextChanged(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced. For example, 0x1 becomes
                // 0x2, which still attaches the listeners, and the host is read later anyway.
                dirtyFlags = 0x2L;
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
        // Only id 3 is accepted, cast to the host fragment type, and an object of another type
        // throws ClassCastException. Any other id returns false so the caller knows nothing was
        // applied.
        if (3 == variableId) {
            setHost((com.obrodex.planner.module.settings.profile.fragment.ModifyUserNameFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHost(@Nullable com.obrodex.planner.module.settings.profile.fragment.ModifyUserNameFragment Host) {
        this.mHost = Host;
        synchronized(this) {
            // With only this bit set, the rebind changes nothing: 0x1 & 0x2 is 0. The callbacks
            // pick up the new host directly.
            dirtyFlags |= 0x1L;
        }
        // Property id 3 is the same id setVariable accepts for the host.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a bit set during this pass is
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.clearButton.setOnClickListener(mCallback3);
            // Only the after-text-changed slot gets a watcher. Passing null for before and
            // on-changed leaves those events unobserved.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(usernameInput, null, null, mCallback2, null);
            TitleBarBindingAdapters.bindRight2ClickListener(this.titleBar, mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The host is copied to a local first, so the null check and the call see the same
                // reference.
                ModifyUserNameFragment hostFragment = mHost;
                if (hostFragment != null) {
                    hostFragment.saveNickName();
                }
                break;
            }
            case 3: {
                // clear button empties the input
                if (this.usernameInput != null) {
                    // Once listeners are attached, emptying the text also fires the
                    // after-text-changed watcher, so the host's onUsernameChanged runs for the
                    // cleared input.
                    this.usernameInput.setText("");
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // Runs on every edit whatever the sourceId, since one text watcher is registered. The
        // Editable argument is ignored.
        ModifyUserNameFragment hostFragment = mHost;
        if (hostFragment != null) {
            hostFragment.onUsernameChanged();
        }
    }
      /* flag mapping
        flag 0 (0x1L): host
        flag 1 (0x2L): null
      flag mapping end*/
}
