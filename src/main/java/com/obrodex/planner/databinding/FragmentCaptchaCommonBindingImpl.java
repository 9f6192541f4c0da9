/*
 * Connects the captcha-entry layout to a CaptchaBaseFragment host and a CaptchaInputViewModel in
 * both directions. Confirm and resend clicks reach _internalCallbackOnClick through listeners
 * numbered 2 and 1, which call onPrepare or requestCaptcha on the current host. A completed code
 * goes through HostCallbackBinder to the host's setCaptchaContent, and typed text flows back
 * through the inverse listener into the view model's verifyCode. The errorMsg and verifyCode
 * LiveData are watched as local fields 0 and 1. Their changes, like the setters, set bits in
 * mDirtyFlags, which executeBindings consumes to refresh only the affected views.
 */
package com.obrodex.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.obrodex.planner.R;
import com.obrodex.planner.module.settings.fragment.CaptchaBaseFragment;

import app.ui.InputCompleteListener;
import app.ui.VerifyCodeBindingAdapters;

public class FragmentCaptchaCommonBindingImpl extends FragmentCaptchaCommonBinding implements callback.BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Title bar (slot 7) and subtitle (slot 8) have ids but no expressions. Slots 0 to 6 are
        // the views the constructor untags.
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.subtitle, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Listener with source id 2, attached to the confirm button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Listener with source id 1, attached to the resend button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // completion listener reused across rebinds
    private HostCallbackBinder mHostCallbackBinder;

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The source id picks the action: 2 for confirm, 1 for resend. Any other id does nothing.
        switch(sourceId) {
            case 2: {
                // host
                CaptchaBaseFragment host = mHost;
                // host != null
                boolean hostJavaLangObjectNull = false;



                // The host is read when the click happens, so a click with no host set is ignored.
                hostJavaLangObjectNull = (host) != (null);
                if (hostJavaLangObjectNull) {


                    host.onPrepare();
                }
                break;
            }
            case 1: {
                // host
                CaptchaBaseFragment host = mHost;
                // host != null
                boolean hostJavaLangObjectNull = false;



                hostJavaLangObjectNull = (host) != (null);
                if (hostJavaLangObjectNull) {


                    host.requestCaptcha();
                }
                break;
            }
        }
    }

    public FragmentCaptchaCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots cover indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCaptchaCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: errorMsg as 0 and verifyCode as 1, matching the indices given to
        // updateLiveDataRegistration in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.obrodex.planner.views.TitleBar) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (com.obrodex.planner.views.VerifyCodeEditText) bindings[3]
            );
        this.resendButton.setTag(null);
        this.errorMessage.setTag(null);
        this.titleHint.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.confirmButton.setTag(null);
        this.phoneHint.setTag(null);
        this.verifyCodeInput.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new callback.BindingClickListener(this, 1);
        mCallback2 = new callback.BindingClickListener(this, 2);
        // Forces a full first pass, which attaches the listeners and registers both LiveData
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask executeBindings tests (0x14, 0x18, 0x19, 0x1a,
                // 0x1b), so a full invalidate evaluates every expression. For example, 0x10 & 0x19
                // = 0x10.
                mDirtyFlags = 0x10L;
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
        // 3 and 7 match the ids given to notifyPropertyChanged. Other ids return false.
        if (3 == variableId) {
            setHost((CaptchaBaseFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((com.obrodex.planner.module.settings.viewmodel.CaptchaInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHost(@Nullable CaptchaBaseFragment Host) {
        this.mHost = Host;
        synchronized(this) {
            // Bit 0x4 passes the 0x14 test, so the next pass gives the verify input a completion
            // listener aimed at the new host.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.obrodex.planner.module.settings.viewmodel.CaptchaInputViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in 0x18, 0x19 and 0x1a, so a new view model re-reads every view-model
            // expression. It also moves both LiveData registrations to the new model's fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index the LiveData was registered under. An unknown index returns
        // false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelErrorMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVerifyCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelErrorMsg(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorMsg, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Returning true tells the base class to schedule a rebind,
        // and any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVerifyCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelVerifyCode, int fieldId) {
        // Same as for errorMsg, but sets bit 0x2, which the 0x1a test in executeBindings turns
        // into a new setVerifyContent call.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps bits set by a concurrent setter or LiveData
            // change for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obrodex.planner.module.settings.fragment.CaptchaBaseFragment host = mHost;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelErrorMsg = null;
        java.lang.String viewModelErrorMsgGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerifyCode = null;
        com.obrodex.planner.module.settings.viewmodel.CaptchaInputViewModel viewModel = mViewModel;
        java.lang.String viewModelVerifyCodeGetValue = null;
        android.text.SpannableString viewModelGetHintText = null;
        // Stays null unless a non-null host is bound in this pass.
        HostCallbackBinder hostCallback = (null);
        java.lang.String viewModelGetPhoneNumber = null;


        // host != null
        boolean hostJavaLangObjectNull = false;

        // 0x14 covers a host change (0x4) or a full invalidate (0x10).
        if ((dirtyFlags & 0x14L) != 0) {





                    hostJavaLangObjectNull = (host) != (null);
                if (hostJavaLangObjectNull) {


                    // One binder is kept and retargeted through setValue, so the same listener
                    // object is handed to the view across host changes.
                    if (mHostCallbackBinder == null) {
                        mHostCallbackBinder = new HostCallbackBinder();
                    }
                    // host is non-null here, so setValue returns the binder itself. A null host
                    // skips this block, and the view then receives null.
                    hostCallback = mHostCallbackBinder.setValue(host);
                }
        }


        // 0x1b is every bit except the host bit (0x1, 0x2, 0x8 and 0x10). A host-only change skips
        // all view-model reads.
        if ((dirtyFlags & 0x1bL) != 0) {


            // Hint text and phone number come from plain getters with no observation, so they
            // refresh only when the view model is replaced or on a full invalidate.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.hintText
                        viewModelGetHintText = viewModel.getHintText();
                        // read ViewModel.phoneNumber
                        viewModelGetPhoneNumber = viewModel.getPhoneNumber();
                    }
            }

            // 0x19 covers a new error value (0x1), a new view model (0x8) or a full invalidate
            // (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.resendHint: the hint and error text that the pages set
                        viewModelErrorMsg = viewModel.getResendHint();
                    }
                    // Runs even when viewModelErrorMsg is null, which drops the watch on the
                    // previous model's LiveData under slot 0.
                    updateLiveDataRegistration(0, viewModelErrorMsg);


                    // A null LiveData leaves the value null, which clears the error text.
                    if (viewModelErrorMsg != null) {
                        // read ViewModel.errorMsg.getValue()
                        viewModelErrorMsgGetValue = viewModelErrorMsg.getValue();
                    }
            }

            // 0x1a covers a new code value (0x2), a new view model or a full invalidate.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.verifyCode
                        viewModelVerifyCode = viewModel.getVerifyCode();
                    }
                    // Watching this field lets the inverse listener's setValue come back as bit
                    // 0x2 and a later rebind.
                    updateLiveDataRegistration(1, viewModelVerifyCode);


                    if (viewModelVerifyCode != null) {
                        // read ViewModel.verifyCode.getValue()
                        viewModelVerifyCodeGetValue = viewModelVerifyCode.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Both click listeners and the inverse listener never change, so they are attached
            // only on a full invalidate.
            this.confirmButton.setOnClickListener(mCallback2);
            this.resendButton.setOnClickListener(mCallback1);
            VerifyCodeBindingAdapters.setVerifyChangeListener(this.verifyCodeInput, (androidx.databinding.InverseBindingListener)verifyCodeChangeListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorMessage, viewModelErrorMsgGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneHint, viewModelGetHintText);
            // phoneHint gets the SpannableString from getHintText, while titleHint gets the phone
            // number.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleHint, viewModelGetPhoneNumber);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            VerifyCodeBindingAdapters.setVerifyContent(this.verifyCodeInput, viewModelVerifyCodeGetValue);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Gets null whenever no host is bound, through the hostCallback default.
            VerifyCodeBindingAdapters.setVerifyCompleteListener(this.verifyCodeInput, hostCallback);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener verifyCodeChangeListener = new InverseBindingListener() {
        // Copies the input's content into viewModel.verifyCode. The write is skipped when the view
        // model or its LiveData is null, so typing before setViewModel goes nowhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.verifyCode.getValue()
            //         is viewModel.verifyCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = VerifyCodeBindingAdapters.getVerifyContent(verifyCodeInput);
            // viewModelVerifyCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerifyCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModelVerifyCode != null
            boolean viewModelVerifyCodeJavaLangObjectNull = false;
            // viewModel
            com.obrodex.planner.module.settings.viewmodel.CaptchaInputViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelVerifyCode = viewModel.getVerifyCode();

                viewModelVerifyCodeJavaLangObjectNull = (viewModelVerifyCode) != (null);
                if (viewModelVerifyCodeJavaLangObjectNull) {




                    // Because this LiveData is watched as field 1, this write comes back through
                    // onChangeViewModelVerifyCode as bit 0x2.
                    viewModelVerifyCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // callback impls
    public static class HostCallbackBinder implements InputCompleteListener {
        /**
         * Target fragment for completed input. It is replaced on each setValue call.
         */
        private com.obrodex.planner.module.settings.fragment.CaptchaBaseFragment value;
        @Override
        public void onInputComplete(java.lang.String callbackArg_0) {


            // No null check here. In the code shown, the binder reaches a view only through
            // setValue, and only when value is non-null.
            this.value.setCaptchaContent(callbackArg_0);
        }
        public HostCallbackBinder setValue(com.obrodex.planner.module.settings.fragment.CaptchaBaseFragment value) {
            this.value = value;
            // Returns null for a null fragment, so the view gets no listener instead of one
            // pointing at nothing.
            return this.value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.errorMsg
        flag 1 (0x2L): viewModel.verifyCode
        flag 2 (0x4L): host
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
