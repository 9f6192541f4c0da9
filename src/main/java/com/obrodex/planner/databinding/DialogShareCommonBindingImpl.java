/*
 * Concrete binding for the share dialog. The constructor maps ten view slots and binds the
 * included share layout through its own binding class. It then creates one click callback and
 * calls invalidateAll. The next binding pass attaches that callback to the dismiss area, and a
 * click calls dismiss on whatever host is set when the click happens. mDirtyFlags is guarded by
 * the instance lock.
 */
package com.obrodex.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;

import callback.BindingClickListener;

public class DialogShareCommonBindingImpl extends DialogShareCommonBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots 2 through 9. Slots 0 and 1, the root and the dismiss
        // area, are not in this table and come from their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.share_binding, 2);
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.first_option_layout, 4);
        sViewsWithIds.put(R.id.photo_view, 5);
        sViewsWithIds.put(R.id.option_group, 6);
        sViewsWithIds.put(R.id.second_radio_button, 7);
        sViewsWithIds.put(R.id.first_radio_button, 8);
        sViewsWithIds.put(R.id.second_option_layout, 9);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DialogShareCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the root, the dismiss area and the eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogShareCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (bindings[2] != null) ? com.obrodex.planner.databinding.BottomSheetShareBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[6]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[5]
            );
        // Only the two tag-located views have their tags cleared. The id-mapped views were never
        // tagged by the binding.
        this.rootLayout.setTag(null);
        this.dismissArea.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new callback.BindingClickListener(this, 1);
        // Sets flag 0x2 so the first pass installs the dismiss-area listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR discards a pending host bit. This is harmless, because
                // the host is read at click time.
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
        // 3 is the variable id of host
        if (3 == variableId) {
            setHost((com.obrodex.planner.views.ShareBottomSheetDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHost(@Nullable com.obrodex.planner.views.ShareBottomSheetDialog Host) {
        this.mHost = Host;
        synchronized(this) {
            // Flags the host as dirty. executeBindings does not test this bit, so a new host needs
            // no listener change.
            mDirtyFlags |= 0x1L;
        }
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
            // Taking and clearing the flags under the lock keeps a concurrent setHost from being
            // lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x2 is set only by invalidateAll, so the listener is attached on the pass that
        // follows it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.dismissArea.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localized variable for trap issue if host is changed during execution
        com.obrodex.planner.views.ShareBottomSheetDialog host = mHost;
        // host != null
        boolean hostJavaLangObjectNull = false;
        com.obrodex.planner.views.ShareBottomSheetDialog hostDismissVarHost = null;


        hostJavaLangObjectNull = (host) != (null);
        if (hostJavaLangObjectNull) {


            hostDismissVarHost = host;



            hostDismissVarHost.dismiss();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): host
        flag 1 (0x2L): null
    flag mapping end*/
}
