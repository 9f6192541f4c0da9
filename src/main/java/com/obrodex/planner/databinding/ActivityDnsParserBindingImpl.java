/*
 * Concrete binding that wires two buttons to a DnsParserActivity view model. mapBindings fills a
 * six-slot array: the root LinearLayout and both buttons occupy indices 0 to 2, and the static
 * table maps three more ids to indices 3 to 5. Two BindingClickListener instances, with source ids
 * 1 and 2, forward clicks to _internalCallbackOnClick. That method reads the current view model at
 * click time and calls showUrlPicker or parser. Dirty bit 0x2 drives the one-time listener
 * attachment in executeBindings. Bit 0x1 marks view-model changes, but no binding code tests it.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;

public class ActivityDnsParserBindingImpl extends ActivityDnsParserBinding implements callback.BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 0 to 2 are not in this table; they are the root and the two buttons, whose tags
        // the constructor clears.
        sViewsWithIds.put(R.id.U2, 3);
        sViewsWithIds.put(R.id.l4, 4);
        sViewsWithIds.put(R.id.Q0, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0m;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Neither listener holds the view model itself, so they never need replacing when it changes.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivityDnsParserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five views passed to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityDnsParserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] becomes parseButton and bindings[1] clearButton; the executeBindings code
        // below relies on this pairing.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.obrodex.planner.views.TitleBar) bindings[3]
            , (com.obrodex.planner.views.NoCopyCutShareEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            );
        this.parseButton.setTag(null);
        this.mboundView0m = (android.widget.LinearLayout) bindings[0];
        this.mboundView0m.setTag(null);
        this.clearButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new callback.BindingClickListener(this, 1);
        // The source ids 1 and 2 given here select the branch in _internalCallbackOnClick, so
        // renumbering one side alone reroutes clicks.
        mCallback2 = new callback.BindingClickListener(this, 2);
        // Runs after both listeners exist, so the first executeBindings has them ready to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here; the view-model bit 0x1 stays clear because
                // executeBindings never tests it.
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
        // Only variable id 7 is routed to setViewModel; any other id returns false and changes
        // nothing.
        if (7 == variableId) {
            setViewModel((com.obrodex.planner.module.debug.DnsParserActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.obrodex.planner.module.debug.DnsParserActivity ViewModel) {
        // Clicks read this field each time, so a new view model takes effect without reattaching
        // listeners.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // After observers of property 7 are told, the rebind finds only bit 0x1 set and leaves the
        // views unchanged.
        notifyPropertyChanged(7);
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
            // Copying and clearing the flags under the lock means bits raised while binding are
            // kept for a later pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, so both listeners are attached; after a
        // later setViewModel they are 0x1, and since 0x1 & 0x2 is 0, nothing is reattached.
        if ((dirtyFlags & 0x2L) != 0) {
            this.parseButton.setOnClickListener(mCallback2);
            // clearButton gets callback 1, which calls showUrlPicker, and parseButton gets
            // callback 2, which calls parser.
            this.clearButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Any sourceId other than 1 or 2 falls through and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.obrodex.planner.module.debug.DnsParserActivity viewModel = mViewModel;



                // A click before setViewModel, or after it was set to null, is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached only from clearButton, through mCallback1.
                    viewModel.showUrlPicker();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.obrodex.planner.module.debug.DnsParserActivity viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached only from parseButton, through mCallback2.
                    viewModel.parser();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
