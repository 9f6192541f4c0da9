/*
 * Wires the authenticated-phone layout to its host fragment and view model. Clicks on the submit
 * button go through a listener numbered 1 to _internalCallbackOnClick, which calls
 * verifyWithCaptcha(false) on whatever host is set at that moment. The phone text shows the view
 * model's salt. Setters set bits in mDirtyFlags and request a rebind, and executeBindings later
 * takes and clears those bits under the lock, touching only the views whose inputs changed. The
 * constructor must create the listener before invalidateAll, so the first pass has something to
 * attach.
 */
package com.obrodex.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrodex.planner.R;

public class FragmentAuthenticatedPhoneBindingImpl extends FragmentAuthenticatedPhoneBinding implements callback.BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no binding expression, mapped to their slot in the bindings array:
        // title bar 3, icon 4, label 5. Slots 0 to 2 are the root, phone text and submit button,
        // which the constructor fills from the same array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.phone_icon, 4);
        sViewsWithIds.put(R.id.phone_label, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created once and reused for the life of the binding. It forwards each click with source id 1
     * to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // host
        com.obrodex.planner.module.settings.phone_authenticate.fragment.AuthenticatedPhoneFragment host = mHost;
        // host != null
        boolean hostJavaLangObjectNull = false;



        // The host is read when the click happens, not at bind time. A click before setHost, or
        // after setHost(null), does nothing.
        hostJavaLangObjectNull = (host) != (null);
        if (hostJavaLangObjectNull) {


            host.verifyWithCaptcha(false);
        }
    }

    public FragmentAuthenticatedPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 slots, one more than the highest index used (5).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAuthenticatedPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no LiveData or observable is watched, so onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.obrodex.planner.views.TitleBar) bindings[3]
            );
        // Clearing the tags removes the binding markers the layout put on these views, once they
        // have been mapped.
        this.submitButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new callback.BindingClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings attaches the click listener and
        // sets the phone text. With no view model yet, that text is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing any pending bits. 0x4 alone still passes
                // the 0x6 test in executeBindings (0x4 & 0x6 = 0x4), so the text is refreshed as
                // well.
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
        // 3 and 7 are the same ids the setters pass to notifyPropertyChanged, for host and view
        // model. Any other id returns false, telling the caller this layout has no such variable.
        if (3 == variableId) {
            setHost((com.obrodex.planner.module.settings.phone_authenticate.fragment.AuthenticatedPhoneFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((com.obrodex.planner.module.settings.phone_authenticate.viewmodel.AuthenticatedPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHost(@Nullable com.obrodex.planner.module.settings.phone_authenticate.fragment.AuthenticatedPhoneFragment Host) {
        this.mHost = Host;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.obrodex.planner.module.settings.phone_authenticate.viewmodel.AuthenticatedPhoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass re-reads getSalt() and rewrites
            // the phone text.
            mDirtyFlags |= 0x2L;
        }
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
            // Copying and zeroing under the lock means a setter running during this pass re-marks
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSalt = null;
        com.obrodex.planner.module.settings.phone_authenticate.viewmodel.AuthenticatedPhoneViewModel viewModel = mViewModel;

        // 0x6 covers a replaced view model (0x2) or a full invalidate (0x4). When the view model
        // is null, viewModelSalt stays null and the text is cleared.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.salt
                    viewModelSalt = viewModel.getSalt();
                }
        }
        // Only a full invalidate reattaches the listener, since mCallback1 never changes after
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.submitButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, viewModelSalt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): host
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
