/*
 * Keeps five LiveData-backed form inputs in two-way sync with a WebDebugEditActivity model and
 * routes the action button's clicks to its saveItem. Each LiveData is registered under a local
 * field id from 0 to 4. When one changes, onFieldChange sets that id's dirty bit, and the next
 * executeBindings re-reads only the values whose bits are set and pushes them into the views. In
 * the other direction, the InverseBindingListener fields copy a view's checked state or text back
 * into its LiveData. Bit 0x20 marks a new model and 0x40 a full invalidate; 0x40 is also the only
 * time listeners are installed.
 */
package com.obrodex.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.obrodex.planner.R;

import callback.BindingClickListener;

/**
 * Implementing the click callback lets mCallback1 deliver actionButton clicks back into this
 * binding's _internalCallbackOnClick.
 */
public class ActivityWebDebugPageEditBindingImpl extends ActivityWebDebugPageEditBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the TitleBar is found by id, in slot 7. Slots 0 to 6 are filled by mapBindings from
        // the layout's own bindings, as the constructor's casts show.
        sViewsWithIds.put(R.id.U2, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener immersiveCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the box's checked state changes. The state is copied into the model's LiveData
        // only when both the model and that LiveData are non-null; otherwise it is not stored
        // anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.isCloseBtnVisible
            boolean value = immersiveCheckBox.isChecked();
            // Set it
            com.obrodex.planner.module.debug.WebDebugEditActivity viewModel = mViewModel;
            // viewModel.isCloseBtnVisible != null
            boolean viewModelIsCloseBtnVisibleGet = false;
            // viewModel.isCloseBtnVisible
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsCloseBtnVisible = null;
            // viewModel.isCloseBtnVisible.setValue(((boolean) value))
            boolean viewModelIsCloseBtnVisibleSetValue = value;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsCloseBtnVisible = viewModel.getIsCloseBtnVisible();

                viewModelIsCloseBtnVisibleGet = (viewModelIsCloseBtnVisible) != (null);
                if (viewModelIsCloseBtnVisibleGet) {




                    // LiveData.setValue must be called on the main thread, which is where the
                    // check box's change callbacks arrive.
                    viewModelIsCloseBtnVisible.setValue(((boolean) (viewModelIsCloseBtnVisibleSetValue)));
                }
            }
        }
    };
    /**
     * Same null-guarded copy as the listener above, applied to closeBtnCheckBox.
     */
    private androidx.databinding.InverseBindingListener closeBtnCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isImmersive
            boolean value = closeBtnCheckBox.isChecked();
            // Set it
            com.obrodex.planner.module.debug.WebDebugEditActivity viewModel = mViewModel;
            // viewModel.isImmersive != null
            boolean viewModelIsImmersiveGet = false;
            // viewModel.isImmersive
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsImmersive = null;
            // viewModel.isImmersive.setValue(((boolean) value))
            boolean viewModelIsImmersiveSetValue = value;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsImmersive = viewModel.getIsImmersive();

                viewModelIsImmersiveGet = (viewModelIsImmersive) != (null);
                if (viewModelIsImmersiveGet) {




                    viewModelIsImmersive.setValue(((boolean) (viewModelIsImmersiveSetValue)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener nameEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name
            java.lang.String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEditText);
            // Set it
            com.obrodex.planner.module.debug.WebDebugEditActivity viewModel = mViewModel;
            // viewModel.name != null
            boolean viewModelNameGet = false;
            // viewModel.name
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
            // viewModel.name.setValue(((java.lang.String) value))
            java.lang.String viewModelNameSetValue = value;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelName = viewModel.getName();

                viewModelNameGet = (viewModelName) != (null);
                // With no model or no name LiveData, the typed text is kept only in the view.
                if (viewModelNameGet) {




                    viewModelName.setValue(((java.lang.String) (viewModelNameSetValue)));
                }
            }
        }
    };
    /**
     * Same null-guarded copy, applied to titleBarVisibleCheckBox.
     */
    private androidx.databinding.InverseBindingListener titleBarVisibleCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isTitleBarVisible
            boolean value = titleBarVisibleCheckBox.isChecked();
            // Set it
            com.obrodex.planner.module.debug.WebDebugEditActivity viewModel = mViewModel;
            // viewModel.isTitleBarVisible != null
            boolean viewModelIsTitleBarVisibleGet = false;
            // viewModel.isTitleBarVisible
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsTitleBarVisible = null;
            // viewModel.isTitleBarVisible.setValue(((boolean) value))
            boolean viewModelIsTitleBarVisibleSetValue = value;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsTitleBarVisible = viewModel.getIsTitleBarVisible();

                viewModelIsTitleBarVisibleGet = (viewModelIsTitleBarVisible) != (null);
                if (viewModelIsTitleBarVisibleGet) {




                    viewModelIsTitleBarVisible.setValue(((boolean) (viewModelIsTitleBarVisibleSetValue)));
                }
            }
        }
    };
    /**
     * Same pattern as the name listener, applied to urlEditText and the model's url LiveData.
     */
    private androidx.databinding.InverseBindingListener urlEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.url
            java.lang.String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(urlEditText);
            // Set it
            com.obrodex.planner.module.debug.WebDebugEditActivity viewModel = mViewModel;
            // viewModel.url != null
            boolean viewModelUrlGet = false;
            // viewModel.url
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUrl = null;
            // viewModel.url.setValue(((java.lang.String) value))
            java.lang.String viewModelUrlSetValue = value;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUrl = viewModel.getUrl();

                viewModelUrlGet = (viewModelUrl) != (null);
                if (viewModelUrlGet) {




                    viewModelUrl.setValue(((java.lang.String) (viewModelUrlSetValue)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityWebDebugPageEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eight slots: 0 is the root LinearLayout, 1 to 6 are the form views and 7
        // is the TitleBar from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityWebDebugPageEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 matches local field ids 0 to 4 used by updateLiveDataRegistration and
        // onFieldChange. The slot order must follow the super constructor's parameters; for
        // example, slot 5 is immersiveCheckBox and slot 3 is closeBtnCheckBox.
        super(bindingComponent, root, 5
            , (android.widget.CheckBox) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.CheckBox) bindings[3]
            , (com.obrodex.planner.views.NoCopyCutShareEditText) bindings[1]
            , (com.obrodex.planner.views.TitleBar) bindings[7]
            , (android.widget.CheckBox) bindings[4]
            , (com.obrodex.planner.views.NoCopyCutShareEditText) bindings[2]
            );
        // Clears the tags on the views the mapping found, leaving each view's tag unset.
        this.immersiveCheckBox.setTag(null);
        this.actionButton.setTag(null);
        this.closeBtnCheckBox.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameEditText.setTag(null);
        this.titleBarVisibleCheckBox.setTag(null);
        this.urlEditText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // Replaces the all-ones initial flag value with 0x40, so the first rebind reads every
        // field and installs every listener, including mCallback1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 overlaps every section mask in executeBindings (0x61, 0x62, 0x64, 0x68,
                // 0x70), so all five values are re-read; it is also the only bit that installs
                // listeners.
                mDirtyFlags = 0x40L;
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
        // 7 is the id of the viewModel variable
        if (7 == variableId) {
            setViewModel((com.obrodex.planner.module.debug.WebDebugEditActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.obrodex.planner.module.debug.WebDebugEditActivity ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every section mask, so a new model re-reads and re-registers all five
            // LiveData fields but does not reinstall listeners; each listener reads mViewModel
            // afresh when it fires.
            mDirtyFlags |= 0x20L;
        }
        // 7 is the same variable id that setVariable checks.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration. Returning true reports that
        // a rebind is needed, and an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsImmersive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsCloseBtnVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsTitleBarVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observed value changed
    private boolean onChangeViewModelIsImmersive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsImmersive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 belongs to isImmersive; the other handlers use 0x2, 0x4, 0x8 and 0x10 in
                    // switch order, and executeBindings tests exactly these bits.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCloseBtnVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsCloseBtnVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTitleBarVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsTitleBarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a change arriving during the rebind sets a
            // fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxIsCloseBtnVisibleGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsImmersive = null;
        com.obrodex.planner.module.debug.WebDebugEditActivity viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsCloseBtnVisible = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUrl = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsTitleBarVisibleGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsCloseBtnVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsImmersive = false;
        int viewModelIsImmersiveViewVISIBLEViewGONE = 0;
        java.lang.String viewModelUrlGetValue = null;
        java.lang.Boolean viewModelIsCloseBtnVisibleGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsTitleBarVisible = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsTitleBarVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        java.lang.String viewModelNameGetValue = null;
        java.lang.Boolean viewModelIsImmersiveGetValue = null;
        java.lang.Boolean viewModelIsTitleBarVisibleGetValue = null;

        // 0x7f covers bits 0x1 to 0x40, so any field change, a new model or invalidateAll leads to
        // reading values.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is 0x1 (isImmersive), 0x20 (new model) and 0x40 (invalidate) combined. For
            // example, if only name changed (0x10), then 0x10 & 0x61 is 0, so this section is
            // skipped; the view updates below test the same mask, so its default locals are never
            // applied.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isImmersive
                        viewModelIsImmersive = viewModel.getIsImmersive();
                    }
                    // Ties field id 0 to whichever LiveData the current model returns, so its
                    // later changes arrive in onChangeViewModelIsImmersive.
                    updateLiveDataRegistration(0, viewModelIsImmersive);


                    // A missing LiveData leaves the Boolean null. safeUnbox turns null into false,
                    // so null means not immersive and yields View.VISIBLE below, while true yields
                    // View.GONE.
                    if (viewModelIsImmersive != null) {
                        // read viewModel.isImmersive.getValue()
                        viewModelIsImmersiveGetValue = viewModelIsImmersive.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isImmersive.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxIsImmersive = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsImmersiveGetValue);
                if((dirtyFlags & 0x61L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsImmersive) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isImmersive.getValue()) ? View.GONE : View.VISIBLE
                    viewModelIsImmersiveViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsImmersive) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The same read, register and unbox steps for field id 1 under mask 0x62; the unboxed
            // value is also kept in the second local that a setChecked call below reads.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCloseBtnVisible
                        viewModelIsCloseBtnVisible = viewModel.getIsCloseBtnVisible();
                    }
                    updateLiveDataRegistration(1, viewModelIsCloseBtnVisible);


                    if (viewModelIsCloseBtnVisible != null) {
                        // read viewModel.isCloseBtnVisible.getValue()
                        viewModelIsCloseBtnVisibleGetValue = viewModelIsCloseBtnVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCloseBtnVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxIsCloseBtnVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCloseBtnVisibleGetValue);
                    androidxDatabindingViewDataBindingSafeUnboxIsCloseBtnVisibleGetValue = androidxDatabindingViewDataBindingSafeUnboxIsCloseBtnVisible;
            }
            // url is not unboxed: a null model, LiveData or value stays null and is passed on to
            // setText as null.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.url
                        viewModelUrl = viewModel.getUrl();
                    }
                    updateLiveDataRegistration(2, viewModelUrl);


                    if (viewModelUrl != null) {
                        // read viewModel.url.getValue()
                        viewModelUrlGetValue = viewModelUrl.getValue();
                    }
            }
            // Field id 3 under mask 0x68, unboxed through safeUnbox like the other check box
            // values.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTitleBarVisible
                        viewModelIsTitleBarVisible = viewModel.getIsTitleBarVisible();
                    }
                    updateLiveDataRegistration(3, viewModelIsTitleBarVisible);


                    if (viewModelIsTitleBarVisible != null) {
                        // read viewModel.isTitleBarVisible.getValue()
                        viewModelIsTitleBarVisibleGetValue = viewModelIsTitleBarVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isTitleBarVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxIsTitleBarVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTitleBarVisibleGetValue);
                    androidxDatabindingViewDataBindingSafeUnboxIsTitleBarVisibleGetValue = androidxDatabindingViewDataBindingSafeUnboxIsTitleBarVisible;
            }
            // Field id 4 under mask 0x70, handled like url with no unboxing.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                    updateLiveDataRegistration(4, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.getValue()
                        viewModelNameGetValue = viewModelName.getValue();
                    }
            }
        }
        // Each view update is guarded by the same mask as the read that feeds it, so a view is
        // touched only when its own bit, 0x20 or 0x40 was set.
        if ((dirtyFlags & 0x62L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.immersiveCheckBox, androidxDatabindingViewDataBindingSafeUnboxIsCloseBtnVisibleGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // One value drives two boxes: isImmersive true hides both immersiveCheckBox and
            // titleBarVisibleCheckBox, while false or null shows both.
            this.immersiveCheckBox.setVisibility(viewModelIsImmersiveViewVISIBLEViewGONE);
            CompoundButtonBindingAdapter.setChecked(this.closeBtnCheckBox, androidxDatabindingViewDataBindingSafeUnboxIsImmersive);
            this.titleBarVisibleCheckBox.setVisibility(viewModelIsImmersiveViewVISIBLEViewGONE);
        }
        // Listeners are attached only on a full invalidate, and setViewModel alone never
        // re-attaches them.
        if ((dirtyFlags & 0x40L) != 0) {

            // No plain OnCheckedChangeListener is given, so the inverse listener alone hears
            // checked-state changes.
            CompoundButtonBindingAdapter.setListeners(this.immersiveCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, immersiveCheckBoxandroidCheckedAttrChanged);
            this.actionButton.setOnClickListener(mCallback1);
            CompoundButtonBindingAdapter.setListeners(this.closeBtnCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, closeBtnCheckBoxandroidCheckedAttrChanged);
            // Only the inverse listener is set; the before, on and after text callbacks stay null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEditTextandroidTextAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.titleBarVisibleCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, titleBarVisibleCheckBoxandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.urlEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, urlEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // After a user edit, nameEditTextandroidTextAttrChanged writes name, so a later rebind
            // of name can pass the same text back through here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEditText, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.titleBarVisibleCheckBox, androidxDatabindingViewDataBindingSafeUnboxIsTitleBarVisibleGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.urlEditText, viewModelUrlGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.obrodex.planner.module.debug.WebDebugEditActivity viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked. A click with a model calls saveItem, and with no model the
        // click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.saveItem();
        }
    }
}
