/*
 * Binds the captcha login layout to a PhoneVerifyLoginViewModel through a bitmask of dirty flags.
 * The view-model setter and the LiveData change callbacks only set bits and ask for a rebind.
 * executeBindings later snapshots and clears the mask, reads the view model's LiveData, and pushes
 * text, colors, focusability and listeners to the views, each group guarded by the bits it depends
 * on. The verify-code input is two-way: the view model's getErrorMessage LiveData fills the input,
 * and the inverse listener copies typed text back into that same LiveData. Click and
 * input-complete events pass through reusable listener stubs that forward to the current view
 * model.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.InputCompleteListener;
import app.ui.VerifyCodeBindingAdapters;

import com.obrodex.planner.R;
import com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dirty bits: 0x1 is the countdown LiveData, 0x2 the hint-text LiveData, 0x4 the getErrorMessage
 * LiveData, 0x8 the view model and 0x10 a full invalidation; 0x20 to 0x100 are added inside
 * executeBindings to record which branch of the countdown checks was taken.
 */
public class FragmentCaptchaLoginBindingImpl extends FragmentCaptchaLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding expression are found by id and placed in slots 5 to 7 of the
        // bindings array; slot 0 is the root and slots 1 to 4 are the views that carry bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.U2, 5);
        sViewsWithIds.put(R.id.Z2, 6);
        sViewsWithIds.put(R.id.P0, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    private FragmentCaptchaLoginBindingImpl.LoginClickListener loginClickListener;
    private FragmentCaptchaLoginBindingImpl.VerifyCodeWatcher verifyCodeWatcher;
    /**
     * Runs when the code input's content changes and copies that content into the view model, the
     * reverse of the setVerifyContent call in executeBindings.
     */
    private InverseBindingListener verifyCodeChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.errorMessage.get()
            //         is viewModel.errorMessage.set((java.lang.String) callbackArg_0)
            String viewModelErrorMessageGet = VerifyCodeBindingAdapters.getVerifyContent(verifyCodeInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            PhoneVerifyLoginViewModel viewModel = mViewModel;
            // viewModel.errorMessage != null
            boolean viewModelErrorMessageJavaLangObjectNull = false;
            // viewModel.errorMessage.set((java.lang.String) callbackArg_0)
            MutableLiveData<String> viewModelErrorMessage = null;



            // With no view model, or a null LiveData, the typed text is dropped and nothing is
            // written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelErrorMessage = viewModel.getErrorMessage();

                viewModelErrorMessageJavaLangObjectNull = (viewModelErrorMessage) != (null);
                if (viewModelErrorMessageJavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread, where input events
                    // arrive. The new value then comes back through field slot 2 and is pushed
                    // into the input again on the next rebind.
                    viewModelErrorMessage.setValue(((java.lang.String) viewModelErrorMessageGet));
                }
            }
        }
    };

    /**
     * Starts with every bit set so that hasPendingBindings reports work before the constructor's
     * invalidateAll narrows the mask to 0x10.
     */
    private long dirtyFlags = -1L;

    public FragmentCaptchaLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the total slot count: the root, four bound views and three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentCaptchaLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData observer slots later filled by updateLiveDataRegistration: 0
        // for the countdown, 1 for the hint text and 2 for the error message.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (com.obrodex.planner.views.TitleBar) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (com.obrodex.planner.views.VerifyCodeEditText) bindings[2]
                );
        this.hintText.setTag(null);
        this.errorMessage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton.setTag(null);
        this.verifyCodeInput.setTag(null);
        setRootTag(root);
        // The first executeBindings then runs every group, because 0x10 is inside every guard
        // mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because a full invalidation supersedes any
                // narrower bits already pending.
                dirtyFlags = 0x10L;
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
        // 7 is the same variable id that setViewModel passes to notifyPropertyChanged. Any other
        // id leaves the binding unchanged and returns false.
        if (7 == variableId) {
            setViewModel((com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel ViewModel) {
        // The field is written before the dirty bit is set, so a rebind that is already scheduled
        // reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. Returning true
        // makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelResendCounter((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelErrorMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelVerifyCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelResendCounter(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelResendCounter, int fieldId) {
        // Field id 0 means the whole LiveData value changed; any other id leaves the flags
        // untouched and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorMsg(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVerifyCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelVerifyCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated therefore sets fresh bits and schedules another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.CharSequence viewModelPhoneNoMasked = null;
        java.lang.Integer viewModelResendCounterGet = null;
        boolean viewModelResendCounterGetBoolean1Java = false;
        boolean viewModelVerifyCodeLengthEqualsZero = false;
        int viewModelResendCounterGetInt0 = 0;
        java.lang.String viewModelVerifyCodeGet = null;
        java.lang.String viewModelHintTextGet = null;
        boolean viewModelResendCounterGetBoolean0 = false;
        java.lang.String confirmButtonAndroidStringGet = null;
        java.lang.String viewModelResendCounterGetBoolean0ConfirmButtonAndroidStringString = null;
        com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel viewModel = mViewModel;
        int confirmButtonAndroidColorColorFirstGeyConfirmButtonAndroidColorColorUblue = 0;
        FragmentCaptchaLoginBindingImpl.VerifyCodeWatcher viewModelVerifyCodeWatcher = null;
        FragmentCaptchaLoginBindingImpl.LoginClickListener viewModelLoginClickListener = null;
        LiveData<java.lang.Integer> viewModelResendCounter = null;
        LiveData<java.lang.String> viewModelHintText = null;
        LiveData<java.lang.String> viewModelVerifyCode = null;

        // 0x1f covers the five source bits; the derived bits 0x20 to 0x100 are only added further
        // down.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x18L) != 0) {



                    // Without a view model, the listeners and the masked number stay null and are
                    // bound as null below.
                    if (viewModel != null) {
                        // listener stubs are created once and rebound to the current view model
                        verifyCodeWatcher = (verifyCodeWatcher == null) ? new FragmentCaptchaLoginBindingImpl.VerifyCodeWatcher() : verifyCodeWatcher;
                        viewModelVerifyCodeWatcher = verifyCodeWatcher.setValue(viewModel);
                        loginClickListener = (loginClickListener == null) ? new FragmentCaptchaLoginBindingImpl.LoginClickListener() : loginClickListener;
                        viewModelLoginClickListener = loginClickListener.setValue(viewModel);

                        // formatPhoneNumber is read only when the view model changes, not
                        // observed; its result is set on the errorMessage view below.
                        viewModelPhoneNoMasked = viewModel.formatPhoneNumber();
                    }
                }


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        viewModelResendCounter = viewModel.getCountdownSeconds();
                    }
                    // Registering slot 0 on every pass moves the observer to the current view
                    // model's LiveData. With no view model, null is passed and the slot observes
                    // nothing.
                    updateLiveDataRegistration(0, viewModelResendCounter);


                    if (viewModelResendCounter != null) {
                        viewModelResendCounterGet = viewModelResendCounter.getValue();
                    }
                    // safeUnbox turns a null value into 0, so an unset countdown is treated like a
                    // finished one.
                    viewModelResendCounterGetInt0 = ViewDataBinding.safeUnbox(viewModelResendCounterGet);
                    // read viewModel.resendCounter.get() != 0
                    viewModelResendCounterGetBoolean1Java = viewModelResendCounterGetInt0 != 0;
                    // read viewModel.resendCounter.get() == 0
                    viewModelResendCounterGetBoolean0 = viewModelResendCounterGetInt0 == 0;


                // For example, a countdown of 45 sets 0x40 and 0x80 and selects first_gey for the
                // button color. A countdown of 0 sets 0x20 and 0x100 and selects u_blue.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelResendCounterGetBoolean1Java) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // 0x80 is set only while the countdown is non-zero, and it gates building the
                // timed label below.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelResendCounterGetBoolean0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read viewModel.resendCounter.get() != 0 ? @color/first_gey : @color/u_blue
                confirmButtonAndroidColorColorFirstGeyConfirmButtonAndroidColorColorUblue = getColorFromResource(confirmButton, ((viewModelResendCounterGetBoolean1Java) ? (R.color.first_gey) : (R.color.u_blue)));
            }


            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        viewModelHintText = viewModel.getHintText();
                    }
                    // Slot 1 observes getHintText, so a change there arrives as local field 1 and
                    // sets 0x2.
                    updateLiveDataRegistration(1, viewModelHintText);


                    if (viewModelHintText != null) {
                        viewModelHintTextGet = viewModelHintText.getValue();
                    }
            }


            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // Slot 2 observes getErrorMessage, the same LiveData the inverse listener
                        // writes, and its value fills the code input.
                        viewModelVerifyCode = viewModel.getErrorMessage();
                    }
                    updateLiveDataRegistration(2, viewModelVerifyCode);


                    if (viewModelVerifyCode != null) {
                        viewModelVerifyCodeGet = viewModelVerifyCode.getValue();
                    }
                    // the code input stays focusable only while nothing has been entered
                    viewModelVerifyCodeLengthEqualsZero = ((viewModelVerifyCodeGet != null) ? viewModelVerifyCodeGet.length() : 0) == 0;

            }
        }


        // Built only for a running countdown: with 45 it yields the U1 string followed by "(45s)".
        if ((dirtyFlags & 0x80L) != 0) {

                // read @string/U1 + "(" + viewModel.resendCounter.get() + "s)"
                confirmButtonAndroidStringGet = confirmButton.getResources().getString(R.string.U1) + "(";
                // read @string/U1 + "(" + viewModel.resendCounter.get() + "s)"
                confirmButtonAndroidStringGet = confirmButtonAndroidStringGet + viewModelResendCounterGet;
                // read @string/U1 + "(" + viewModel.resendCounter.get() + "s)"
                confirmButtonAndroidStringGet = confirmButtonAndroidStringGet + "s)";
        }
        // With the countdown at 0 the button shows only the U1 string; otherwise it shows the
        // timed label built above.
        if ((dirtyFlags & 0x19L) != 0) {

                // read viewModel.resendCounter.get() == 0
                viewModelResendCounterGetBoolean0ConfirmButtonAndroidStringString = ((viewModelResendCounterGetBoolean0) ? (confirmButton.getResources().getString(R.string.U1)) : (confirmButtonAndroidStringGet));
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

                // The same LoginClickListener stub serves both hintText and confirmButton, and
                // handleClick receives whichever view was clicked.
                hintText.setOnClickListener(viewModelLoginClickListener);
                TextViewBindingAdapter.setText(errorMessage, viewModelPhoneNoMasked);
                confirmButton.setOnClickListener(viewModelLoginClickListener);
            // Completed codes reach verifyCodeInputCompleted on the current view model through the
            // watcher stub.
            VerifyCodeBindingAdapters.setVerifyCompleteListener(verifyCodeInput, viewModelVerifyCodeWatcher);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                TextViewBindingAdapter.setText(hintText, viewModelHintTextGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                TextViewBindingAdapter.setText(confirmButton, viewModelResendCounterGetBoolean0ConfirmButtonAndroidStringString);
                confirmButton.setTextColor(confirmButtonAndroidColorColorFirstGeyConfirmButtonAndroidColorColorUblue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {



                verifyCodeInput.setFocusable(viewModelVerifyCodeLengthEqualsZero);
                VerifyCodeBindingAdapters.setVerifyContent(verifyCodeInput, viewModelVerifyCodeGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // Attached only on a full invalidation, because the listener reads mViewModel each
                // time it fires and so never needs rebinding.
                VerifyCodeBindingAdapters.setVerifyChangeListener(verifyCodeInput, verifyCodeChangedListener);
        }
    }
    // Listener Stub Implementations
    public static class VerifyCodeWatcher implements InputCompleteListener{
        /**
         * Held so that one stub instance can be retargeted by setValue whenever the view model
         * changes.
         */
        private PhoneVerifyLoginViewModel viewModel;
        public FragmentCaptchaLoginBindingImpl.VerifyCodeWatcher setValue(PhoneVerifyLoginViewModel viewModel) {
            this.viewModel = viewModel;
            // A null view model yields a null listener, so the bound view gets no listener at all.
            return viewModel == null ? null : this;
        }
        @Override
        public void onInputComplete(String arg0) {
            this.viewModel.verifyCodeInputCompleted(arg0);
        }
    }
    public static class LoginClickListener implements android.view.View.OnClickListener{
        private PhoneVerifyLoginViewModel viewModel;
        public FragmentCaptchaLoginBindingImpl.LoginClickListener setValue(PhoneVerifyLoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // Forwards to the view model first, then reports the click to
            // SensorsDataAutoTrackHelper.
            this.viewModel.handleClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
