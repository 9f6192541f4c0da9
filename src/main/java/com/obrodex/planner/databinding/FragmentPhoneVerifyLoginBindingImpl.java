/*
 * Keeps the phone-verification login screen in step with a PhoneVerifyLoginViewModel. The
 * constructor maps the layout's views into a 14-slot array, hands them to the abstract parent,
 * creates three id-tagged callbacks and queues a first full pass. Setting the view model, or a
 * change in one of four watched LiveData values (loading, notice text, phone input, area code),
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes those bits, re-reads
 * only the matching LiveData and writes the views. Two inverse listeners carry edits from the
 * phone field and the check box back into LiveData.
 */
package com.obrodex.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrodex.planner.R;
import com.obrodex.planner.generated.callback.AfterTextChanged;

import callback.BindingClickListener;

/**
 * Implements both callback interfaces so every click and after-text event from the bound views
 * returns to this one object with a source id that tells them apart.
 */
public class FragmentPhoneVerifyLoginBindingImpl extends FragmentPhoneVerifyLoginBinding implements BindingClickListener.ClickCallback, AfterTextChanged.TextChangedCallbackHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry ids but no binding expressions get fixed slots 9 to 13 here; the
        // remaining slots 0 to 8 hold the root and the views that have bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_selection, 9);
        sViewsWithIds.put(R.id.title_bar, 10);
        sViewsWithIds.put(R.id.tip_text, 11);
        sViewsWithIds.put(R.id.protocol_text, 12);
        sViewsWithIds.put(R.id.footer_layout, 13);
    }
    // listeners
    private ClickListener clickListener;
    /**
     * Pushes text typed in phoneInput into viewModel.getPhoneInput(); it is wired in as the text
     * inverse listener during the 0x20 pass. The LiveData update then marks bit 0x4, and the
     * library's setText adapter skips rewriting phoneInput when the text is unchanged, so the
     * round trip stops there. With no view model or a null LiveData the edit is dropped.
     */
    private androidx.databinding.InverseBindingListener phoneChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneInput.value
            //         is viewModel.phoneInput.value = phoneInput
            java.lang.String phoneInputValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneInput = viewModel.getPhoneInput();
                if (viewModelPhoneInput != null) {
                    viewModelPhoneInput.setValue(phoneInputValue);
                }
            }
        }
    };
    /**
     * Copies the check box state into viewModel.getLoading() on each check change; the resulting
     * LiveData update sets bit 0x1, and setChecked in executeBindings does nothing when the state
     * already matches. Without a view model or LiveData the change is not stored.
     */
    private androidx.databinding.InverseBindingListener checkedChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.loading.value
            //         is viewModel.loading.value = agreementCheckBox.isChecked()
            boolean loadingValue = agreementCheckBox.isChecked();
            com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = viewModel.getLoading();
                if (viewModelLoading != null) {
                    viewModelLoading.setValue(loadingValue);
                }
            }
        }
    };
    // bit flags of the bindings still to be executed
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback47;

    public FragmentPhoneVerifyLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneVerifyLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four LiveData slots are reserved, one each for loading, notice text, phone input and
        // area code. The login selection is bound from slot 9 only when that view exists;
        // otherwise null is passed.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (bindings[9] != null) ? com.obrodex.planner.databinding.LayoutLoginSelectionBinding.bind((android.view.View) bindings[9]) : null
            , (android.widget.ImageView) bindings[4]
            , (com.obrodex.planner.views.NoCopyCutShareEditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.obrodex.planner.views.TitleBar) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            );
        this.sendCodeText.setTag(null);
        this.loginButton.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clearButton.setTag(null);
        this.phoneInput.setTag(null);
        this.phoneErrorText.setTag(null);
        this.agreementCheckBox.setTag(null);
        this.copyrightText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new BindingClickListener(this, 2);
        // Source ids route the callbacks: 2 is the clear button's listener created just above, 3
        // the login button, and 1 on the next line the after-text watcher on phoneInput.
        mCallback46 = new BindingClickListener(this, 3);
        mCallback47 = new com.obrodex.planner.generated.callback.AfterTextChanged(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, yet every mask tested in executeBindings includes 0x20, so a
                // full pass re-reads all four LiveData values and also attaches the listeners that
                // only a 0x20 pass sets.
                mDirtyFlags = 0x20L;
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
        // Id 7 is the viewModel variable; any other id returns false so the caller can tell the
        // value was not applied.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 alone makes executeBindings re-read every LiveData from the new view model and
            // swap the click listener, because masks 0x31, 0x32, 0x34, 0x38 and 0x30 all include
            // it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is
        // viewModel.getLoading(), 1 getNoticeText(), 2 getPhoneInput(), 3 getAreaCode(); the
        // handlers set bits 0x1, 0x2, 0x4 and 0x8 in that order.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserAgreementChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneErrorMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAreaCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserAgreementChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUserAgreementChecked, int fieldId) {
        // LiveData changes arrive with fieldId 0; returning true makes the base class request a
        // rebind, while any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneErrorMsg(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAreaCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAreaCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits in one locked step, so a change that lands during this
        // pass sets fresh bits and triggers another pass instead of being lost. Bits: 0x1 loading,
        // 0x2 notice text, 0x4 phone input, 0x8 area code, 0x10 new view model, 0x20 full pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNoticeText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAreaCode = null;
        boolean viewModelLoadingValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneInput = null;
        int phoneErrorTextViewVisibleViewModelNoticeTextValueViewGONEViewVISIBLEViewGONEViewVISIBLE = 0;
        java.lang.String viewModelNoticeTextValue = null;
        boolean viewModelNoticeTextValueIsEmpty = false;
        java.lang.String viewModelPhoneInputValue = null;
        android.view.View.OnClickListener viewModelJavaLangObjectNullWithViewModel = null;
        java.lang.String viewModelAreaCodeValue = null;
        boolean viewModelPhoneInputValueIsEmpty = false;

        // 0x3f covers bits 0x1 to 0x20, so this block runs whenever anything is dirty; each inner
        // mask pairs one LiveData bit with 0x10 and 0x20. Example: a notice text change alone
        // gives 0x2, which matches only 0x32, so only phoneErrorText is rewritten.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Re-points slot 0 at the current LiveData, dropping the observer on any
                    // earlier one; a null value leaves the slot unregistered.
                    updateLiveDataRegistration(0, viewModelLoading);

                    // read viewModel.loading.getValue(), a missing value counts as false
                    viewModelLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }
            // Runs only on a new view model or a full pass; one ClickListener is created lazily
            // and reused, its target swapped by setValue. With no view model the listener local
            // stays null and the views' click listeners are cleared below.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                if (clickListener == null) {
                    clickListener = new ClickListener();
                }
                viewModelJavaLangObjectNullWithViewModel = clickListener.setValue(viewModel);
            }
            // Example: a notice value of "" or null gives GONE, so phoneErrorText takes no space;
            // any non-empty text gives VISIBLE.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.noticeText
                        viewModelNoticeText = viewModel.getNoticeText();
                    }
                    updateLiveDataRegistration(1, viewModelNoticeText);

                    if (viewModelNoticeText != null) {
                        // read viewModel.noticeText.getValue()
                        viewModelNoticeTextValue = viewModelNoticeText.getValue();
                    }

                    // read TextUtils.isEmpty(viewModel.noticeText.getValue())
                    viewModelNoticeTextValueIsEmpty = android.text.TextUtils.isEmpty(viewModelNoticeTextValue);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelNoticeTextValueIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read TextUtils.isEmpty(viewModel.noticeText.getValue()) ? View.GONE : View.VISIBLE
                phoneErrorTextViewVisibleViewModelNoticeTextValueViewGONEViewVISIBLEViewGONEViewVISIBLE = ((viewModelNoticeTextValueIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phoneInput
                        viewModelPhoneInput = viewModel.getPhoneInput();
                    }
                    updateLiveDataRegistration(2, viewModelPhoneInput);

                    if (viewModelPhoneInput != null) {
                        // read viewModel.phoneInput.getValue()
                        viewModelPhoneInputValue = viewModelPhoneInput.getValue();
                    }

                    // read TextUtils.isEmpty(viewModel.phoneInput.getValue())
                    viewModelPhoneInputValueIsEmpty = android.text.TextUtils.isEmpty(viewModelPhoneInputValue);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.areaCode
                        viewModelAreaCode = viewModel.getAreaCode();
                    }
                    updateLiveDataRegistration(3, viewModelAreaCode);

                    if (viewModelAreaCode != null) {
                        // read viewModel.areaCode.getValue()
                        viewModelAreaCodeValue = viewModelAreaCode.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The login button is enabled only while the phone LiveData holds a non-empty string,
            // a null value counting as empty; setText leaves phoneInput untouched when its text
            // already matches.
            this.loginButton.setEnabled(!viewModelPhoneInputValueIsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneInputValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneErrorText, viewModelNoticeTextValue);
            this.phoneErrorText.setVisibility(phoneErrorTextViewVisibleViewModelNoticeTextValueViewGONEViewVISIBLEViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendCodeText, viewModelAreaCodeValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Both views share the one ClickListener, which forwards to viewModel.handleClick; a
            // null value removes their listeners.
            this.sendCodeText.setOnClickListener(viewModelJavaLangObjectNullWithViewModel);
            this.phoneErrorText.setOnClickListener(viewModelJavaLangObjectNullWithViewModel);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.clearButton.setOnClickListener(mCallback45);
            this.loginButton.setOnClickListener(mCallback46);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback47, (androidx.databinding.InverseBindingListener)phoneChangeListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agreementCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)checkedChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyrightText, com.obrodex.planner.module.user.UserUtils.setAgreementText(this.copyrightText));
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The check box is driven by the loading LiveData, so it is rewritten on bit 0x1, a
            // new view model or a full pass.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agreementCheckBox, viewModelLoadingValue);
        }
    }

    /**
     * Forwards clicks to the view model held in value; executeBindings keeps a single instance and
     * retargets it.
     */
    public static class ClickListener implements android.view.View.OnClickListener{
        private com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel value;
        public ClickListener setValue(com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller clear listeners instead of
            // attaching one with no target.
            return value == null ? null : this;
        }
        @Override
        @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
        public void onClick(View arg0) {
            this.value.handleClick(arg0);com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }

    /**
     * Runs after each edit of phoneInput, including the clear button's setText(""); sourceId is
     * not checked because this binding creates just one after-text callback.
     */
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // phoneInput.length()
        int phoneInputLength = 0;
        // phoneInput.length() == 0
        boolean phoneInputLengthJavaLangObjectNull = false;
        // clearButton != null
        boolean clearButtonJavaLangObjectNull = false;
        // phoneInput != null
        boolean phoneInputJavaLangObjectNull = false;
        // phoneInput
        com.obrodex.planner.views.NoCopyCutShareEditText phoneInput = null;
        // phoneInput.length() == 0 ? View.INVISIBLE : View.VISIBLE
        int phoneInputLengthViewINVISIBLEViewVISIBLE = 0;

        clearButtonJavaLangObjectNull = (clearButton) != (null);
        if (clearButtonJavaLangObjectNull) {
            phoneInput = (this.phoneInput);
            phoneInputJavaLangObjectNull = (phoneInput) != (null);
            if (phoneInputJavaLangObjectNull) {
                phoneInputLength = phoneInput.length();

                phoneInputLengthJavaLangObjectNull = (phoneInput.length() == 0);
                // Example: typing the first digit gives length 1 and shows the clear button;
                // deleting back to length 0 hides it with INVISIBLE, which keeps its layout space.
                if (phoneInputLengthJavaLangObjectNull) {
                    phoneInputLengthViewINVISIBLEViewVISIBLE = android.view.View.INVISIBLE;
                } else {
                    phoneInputLengthViewINVISIBLEViewVISIBLE = android.view.View.VISIBLE;
                }

                clearButton.setVisibility((phoneInputLengthViewINVISIBLEViewVISIBLE));
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId matches the id given to each BindingClickListener in the constructor; any other
        // id does nothing.
        switch(sourceId) {
            case 2: {
                // phoneInput
                com.obrodex.planner.views.NoCopyCutShareEditText phoneInput = this.phoneInput;
                if ((phoneInput) != (null)) {
                    // Clearing the text also fires the after-text callback, which hides the clear
                    // button, and the inverse listener, which pushes "" into the phone LiveData
                    // and so disables the login button on the next pass.
                    phoneInput.setText("");
                }
                break;
            }
            case 3: {
                // viewModel
                com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The login button calls requestVerifyCode(false, 1); nothing happens when no
                    // view model is set.
                    viewModel.requestVerifyCode(false, 1);
                }
                break;
            }
        }
    }
}
