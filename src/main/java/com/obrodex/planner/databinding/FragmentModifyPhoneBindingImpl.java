/*
 * Connects the phone-change layout to ModifyPhoneViewModel's three LiveData strings and to
 * ModifyPhoneFragment's actions. Phone text flows both ways: executeBindings writes
 * viewModel.phone into the edit field, and the inverse listener writes typed text back. Clicks,
 * after-text and focus events enter through listener objects built in the constructor with a
 * source id, and the _internalCallback methods switch on that id to pick an action or update the
 * clear icon. Setters and LiveData callbacks only set bits in mDirtyFlags; executeBindings clears
 * the bits and updates only the affected views.
 */
package com.obrodex.planner.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.obrodex.planner.R;
import com.obrodex.planner.generated.callback.AfterTextChanged;
import com.obrodex.planner.module.settings.phone_authenticate.fragment.ModifyPhoneFragment;
import com.obrodex.planner.module.settings.phone_authenticate.viewmodel.ModifyPhoneViewModel;
import com.obrodex.planner.views.NoCopyCutShareEditText;
import com.obrodex.planner.views.TitleBar;

import callback.BindingClickListener;
import callback.BindingFocusListener;

public class FragmentModifyPhoneBindingImpl extends FragmentModifyPhoneBinding implements BindingClickListener.ClickCallback, AfterTextChanged.TextChangedCallbackHandler, BindingFocusListener.FocusCallbackHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The title bar, subtitle and label have ids but no expressions and are mapped to slots 6,
        // 7 and 8.
        sViewsWithIds.put(R.id.U2, 6);
        sViewsWithIds.put(R.id.Z2, 7);
        sViewsWithIds.put(R.id.H0, 8);
    }

    /**
     * Source id 3, attached to areaCodeText.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView3;
    /**
     * Source id 1, the after-text callback of the phone field's text watcher.
     */
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback2;
    /**
     * Source id 5, attached to submitButton.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView5;
    /**
     * Source id 2, the phone field's focus listener.
     */
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback3;
    /**
     * Source id 4, attached to clearIcon.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView4;
    @NonNull
    private final ConstraintLayout rootLayout;

    /* dirty flags
        0x1L: viewModel.phone
        0x2L: viewModel.errorMsg
        0x4L: viewModel.areaCode
        0x8L: host
        0x10L: viewModel
        0x20L: invalidate all
        0x40L / 0x80L: errorMsg not empty / empty
    */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills 9 slots: 0 to 5 from the layout's binding tags, 6 to 8 from sViewsWithIds.
     */
    public FragmentModifyPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentModifyPhoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields, one for each LiveData handled in onFieldChange.
        super(bindingComponent, root, 3
                , (ImageView) bindings[3]
                , (AppCompatTextView) bindings[2]
                , (TextView) bindings[4]
                , (Button) bindings[5]
                , (TextView) bindings[8]
                , (NoCopyCutShareEditText) bindings[1]
                , (TitleBar) bindings[6]
                , (TextView) bindings[7]
        );
        this.clearIcon.setTag(null);
        this.areaCodeText.setTag(null);
        this.errorText.setTag(null);
        this.submitButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneEditText.setTag(null);
        setRootTag(root);
        // listeners
        mboundView3 = new BindingClickListener(this, 3);
        // Listeners are built before invalidateAll so the first executeBindings can attach them;
        // the second constructor argument is the sourceId the _internalCallback methods switch on.
        mCallback2 = new AfterTextChanged(this, 1);
        mboundView5 = new BindingClickListener(this, 5);
        mCallback3 = new BindingFocusListener(this, 2);
        mboundView4 = new BindingClickListener(this, 4);
        // Sets only 0x20, which every mask in executeBindings includes and which alone triggers
        // attaching the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the host fragment and id 7 the view model; any other id returns false.
        if (3 == variableId) {
            setHost((ModifyPhoneFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ModifyPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHost(@Nullable ModifyPhoneFragment Host) {
        // 0x8 is tested by no mask in executeBindings: the click callbacks read this.host when
        // they fire, so a new host needs no view updates.
        this.host = Host;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ModifyPhoneViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is in masks 0x31, 0x32 and 0x34, so a new view model rereads and re-registers
            // all three LiveData fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhone((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelErrorMsg((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelAreaCode((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPhone(MutableLiveData<String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelErrorMsg(MutableLiveData<String> ViewModelErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAreaCode(MutableLiveData<String> ViewModelAreaCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving mid-pass set fresh bits and start
        // a new pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAreaCodeGetValue = null;
        boolean viewModelErrorMsgGetValueJavaLangStringEmpty = false;
        int viewModelErrorMsgGetValueJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        ModifyPhoneViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
        java.lang.String viewModelPhoneGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelErrorMsg = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAreaCode = null;
        java.lang.String viewModelErrorMsgGetValue = null;

        // 0x37 is the union of the three LiveData masks below.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }
                    // Observes phone under local id 0; a null argument stops observing the
                    // previously registered LiveData.
                    updateLiveDataRegistration(0, viewModelPhone);


                if (viewModelPhone != null) {
                    // read viewModel.phone.getValue()
                    viewModelPhoneGetValue = viewModelPhone.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorMsg
                        viewModelErrorMsg = viewModel.getErrorMessage();
                    }
                    updateLiveDataRegistration(1, viewModelErrorMsg);


                if (viewModelErrorMsg != null) {
                    // read viewModel.errorMsg.getValue()
                    viewModelErrorMsgGetValue = viewModelErrorMsg.getValue();
                }


                // read TextUtils.isEmpty(viewModel.errorMsg.getValue())
                viewModelErrorMsgGetValueJavaLangStringEmpty = TextUtils.isEmpty(viewModelErrorMsgGetValue);
                if((dirtyFlags & 0x32L) != 0) {
                    // Example: an error message of null or "" makes isEmpty true, sets 0x80 in the
                    // local flags and yields View.GONE; any non-empty message yields 0x40 and
                    // View.VISIBLE.
                    if(viewModelErrorMsgGetValueJavaLangStringEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read TextUtils.isEmpty(viewModel.errorMsg.getValue()) ? View.GONE : View.VISIBLE
                viewModelErrorMsgGetValueJavaLangStringEmptyViewGONEViewVISIBLE = ((viewModelErrorMsgGetValueJavaLangStringEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.areaCode
                        viewModelAreaCode = viewModel.getAreaCode();
                    }
                    updateLiveDataRegistration(2, viewModelAreaCode);


                if (viewModelAreaCode != null) {
                    // read viewModel.areaCode.getValue()
                    viewModelAreaCodeGetValue = viewModelAreaCode.getValue();
                }
            }
        }
        // Only a full invalidate attaches listeners, so they are set once after construction and
        // later passes leave them alone.
        if ((dirtyFlags & 0x20L) != 0) {
            this.clearIcon.setOnClickListener(mboundView4);
            this.areaCodeText.setOnClickListener(mboundView3);
            this.submitButton.setOnClickListener(mboundView5);
            this.phoneEditText.setOnFocusChangeListener(mCallback3);
            // The watcher gets only the after-text callback plus the inverse listener; the
            // before-text and on-text callbacks are passed as null.
            TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, mCallback2, phoneEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.areaCodeText, viewModelAreaCodeGetValue);
        }
        // Text and visibility change together, so a cleared message both empties and hides
        // errorText.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.errorText, viewModelErrorMsgGetValue);
            this.errorText.setVisibility(viewModelErrorMsgGetValueJavaLangStringEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The adapter skips the update when the field already holds the same text, so typed
            // text echoed back through viewModel.phone does not loop into the watcher again.
            TextViewBindingAdapter.setText(this.phoneEditText, viewModelPhoneGetValue);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids match the click listeners built in the constructor: 3 area code, 4 clear
        // icon, 5 submit button.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                ModifyPhoneFragment Host = this.host;
                if (Host != null) {
                    Host.showAreaCodePicker();
                }
                break;
            }
            case 4: {
                TextView phoneEditText = this.phoneEditText;
                if (phoneEditText != null) {
                    // Clearing the field fires its text watcher, which hides the clear icon and,
                    // through the inverse listener, sets viewModel.phone to an empty string.
                    phoneEditText.setText("");
                }
                break;
            }
            case 5: {
                ModifyPhoneFragment host2 = this.host;
                if (host2 != null) {
                    // Submit asks the host fragment to request a verification code, passing false;
                    // nothing happens while no host is set.
                    host2.requestVerifyCode(false);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable s) {
        // sourceId is not checked because only one after-text listener (id 1) exists. Example:
        // typing the first digit gives length 1 and shows the icon; deleting it again hides the
        // icon.
        if (this.clearIcon != null) {
            // localize variables for thread safety
            TextView phoneEditText = this.phoneEditText;
            if (phoneEditText != null) {
                // the clear icon is hidden while the phone field is empty
                this.clearIcon.setVisibility(phoneEditText.length() == 0 ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
            }
        }
    }
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        if (this.clearIcon != null) {
            // On gaining focus the icon appears only if the field has text; on losing focus it is
            // hidden, so it shows only while a non-empty number is being edited. INVISIBLE keeps
            // its layout space.
            if (callbackArg_1) {
                // localize variables for thread safety
                TextView phoneEditText = this.phoneEditText;
                if (phoneEditText != null) {
                    this.clearIcon.setVisibility(phoneEditText.length() > 0 ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
                }
            } else {
                this.clearIcon.setVisibility(android.view.View.INVISIBLE);
            }
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener phoneEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs from the text watcher on each edit. The field is initialised before the constructor
        // body runs, so it already exists when executeBindings installs it.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.getValue()
            //         is viewModel.phone.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(phoneEditText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
            // viewModel
            ModifyPhoneViewModel viewModel = FragmentModifyPhoneBindingImpl.this.viewModel;



            // Typed text is dropped when no view model or no phone LiveData is bound; otherwise
            // setValue stores it, which fires the 0x1 bind for the phone field.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                }


                if (viewModelPhone != null) {
                    // read viewModel.phone.setValue((java.lang.String) callbackArg_0)
                    viewModelPhone.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
}
