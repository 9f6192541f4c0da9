/*
 * Binds the layout's views to a GotoDebugActivity. It locates the button, title bar and edit text
 * through mapBindings, installs one click listener on the button and forwards clicks to the view
 * model's navigateToUrl. State lives in mDirtyFlags, guarded by synchronized(this): setters and
 * invalidateAll raise bits and request a rebind, and executeBindings later clears them and applies
 * only the work those bits call for. The constructor must create mCallback1 before invalidateAll,
 * because the first executeBindings installs it.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.debug.GotoDebugActivity;
import com.obrodex.planner.views.NoCopyCutShareEditText;
import com.obrodex.planner.views.TitleBar;

import callback.BindingClickListener;

public class ActivityGotoDebugBindingImpl extends ActivityGotoDebugBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.U2, 2);
        sViewsWithIds.put(R.id.l4, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;

    public ActivityGotoDebugBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for four slots: 0 is the root LinearLayout, 1 is the button, and 2 and
        // 3 are the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityGotoDebugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are declared, because nothing in this layout watches an observable.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[1]
            , (TitleBar) bindings[2]
            , (NoCopyCutShareEditText) bindings[3]
            );
        // Clears the binding tag so these views no longer carry the marker that mapBindings used
        // to find them.
        this.gotoButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the listener bit, not the viewModel bit, because executeBindings reads
                // nothing else. It replaces the all-ones start value rather than or-ing into it.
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
        // Any other id returns false, so a caller can tell the variable does not belong to this
        // layout.
        if (7 == variableId) {
            setViewModel((GotoDebugActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GotoDebugActivity viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The viewModel bit is raised, but executeBindings acts only on 0x2, so a new view
            // model changes nothing on screen. Clicks read the field directly at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable was registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means a setter that runs during the bind raises
            // bits for the next pass instead of losing them.
            mDirtyFlags = 0;
        }
        // True only on the first pass after construction or invalidateAll, so the listener is not
        // reinstalled on every rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.gotoButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        GotoDebugActivity viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click before setViewModel, or after it was set to null, does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.navigateToUrl();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): initial binding of the click listener
    flag mapping end*/
}
