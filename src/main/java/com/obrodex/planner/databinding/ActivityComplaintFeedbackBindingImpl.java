/*
 * Keeps the complaint-feedback screen in step with a ComplaintFeedbackViewModel. Three LiveData
 * values (content, submitEnable and the text-count label) are observed and pushed into an edit
 * field and two text views, while edits and clicks flow back into the view model. setViewmodel,
 * onFieldChange and invalidateAll record changes as bits in mDirtyFlags, and executeBindings later
 * consumes those bits to choose which reads and view updates to repeat. Every callback copies the
 * shared view model reference into a local first, so a null view model makes the callback do
 * nothing. The constructor ends with invalidateAll, whose bit is the only one that installs the
 * text watcher and click listener.
 */
package com.obrodex.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.obrodex.planner.R;

import callback.BindingClickListener;

public class ActivityComplaintFeedbackBindingImpl extends ActivityComplaintFeedbackBinding implements com.obrodex.planner.generated.callback.AfterTextChanged.TextChangedCallbackHandler, BindingClickListener.ClickCallback {

    /**
     * Null, so mapBindings is given no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slot in the array filled by mapBindings. Slots 4 to 7 hold views
        // found by id, and slots 0 to 3 hold the root and the views located through binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.U2, 4);
        sViewsWithIds.put(R.id.W3, 5);
        sViewsWithIds.put(R.id.e0, 6);
        sViewsWithIds.put(R.id.m2, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;
    // listeners
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged afterTextChangedCallback;
    /**
     * Both listeners are created once in the constructor and attached only on a pass that carries
     * the invalidateAll bit.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public ActivityComplaintFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns an array of 8 views indexed as in
        // sViewsWithIds. The private constructor then casts those slots into the typed fields of
        // the parent class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityComplaintFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable slots, one for each LiveData registered in
        // executeBindings under ids 0, 1 and 2. The casts must follow the parent constructor's
        // parameter order.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.obrodex.planner.views.NoCopyCutShareEditText) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.obrodex.planner.views.TitleBar) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Only the views located through binding tags, slots 0 to 3, have those tags cleared after
        // mapping.
        this.feedbackInput.setTag(null);
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.countText.setTag(null);
        this.submitText.setTag(null);
        setRootTag(root);
        // listeners
        afterTextChangedCallback = new com.obrodex.planner.generated.callback.AfterTextChanged(this, 2);
        clickCallback = new BindingClickListener(this, 1);
        // Marks everything dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 0x10 rather than ORing it in. Every mask in
                // executeBindings includes this bit, so all three values are re-read and the
                // watcher and click listener are attached.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the viewmodel variable. Any other id returns false so the caller can
        // tell it was not handled.
        if (8 == variableId) {
            setViewmodel((com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x8 falls inside masks 0x19, 0x1a and 0x1c, so a new view model forces every
            // LiveData to be fetched and registered again from it.
            mDirtyFlags |= 0x8L;
        }
        // Reports the same id 8 so observers of this binding see the variable change.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the first argument of updateLiveDataRegistration: slot 0 is
        // content, 1 is submitEnable and 2 is the text-count label. Unknown slots return false and
        // schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelContent((com.obrodex.planner.common.NoRepeatMutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelSubmitEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelLengthTip((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelContent(com.obrodex.planner.common.NoRepeatMutableLiveData<java.lang.String> ViewmodelContent, int fieldId) {
        // Only fieldId 0 is treated as a change of the LiveData value. Returning true lets the
        // base class schedule a rebind, and the bit limits that rebind to the feedback text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSubmitEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelSubmitEnable, int fieldId) {
        // Bit 0x2 later drives only the enabled state of countText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLengthTip(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelLengthTip, int fieldId) {
        // Bit 0x4 later drives only the text of submitText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while views
            // are being updated then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelContentGetValue = null;
        boolean viewmodelSubmitEnableGetValue = false;
        com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelLengthTipGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelSubmitEnable = null;
        com.obrodex.planner.common.NoRepeatMutableLiveData<java.lang.String> viewmodelContent = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelLengthTip = null;

        // 0x1f covers all five bits. For example, after setViewmodel the flags are 0x8, which hits
        // 0x19, 0x1a and 0x1c, so all three LiveData are read again.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {


                    // read viewmodel != null ? viewmodel.content : null
                    viewmodelContent = ((viewmodel) != (null)) ? (viewmodel.getContent()) : (null);
                // Registering slot 0 again moves observation to the current content LiveData, or
                // drops it when the view model is null. An old view model's LiveData therefore
                // stops triggering rebinds.
                updateLiveDataRegistration(0, viewmodelContent);


                if (viewmodelContent != null) {
                    // read viewmodel.content.getValue()
                    viewmodelContentGetValue = viewmodelContent.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    // read viewmodel != null ? viewmodel.submitEnable : null
                    viewmodelSubmitEnable = ((viewmodel) == (null)) ? (null) : (viewmodel.getSubmitEnabled());
                updateLiveDataRegistration(1, viewmodelSubmitEnable);


                    // read viewmodel.submitEnable.getValue()
                    viewmodelSubmitEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox((viewmodelSubmitEnable != null) ? (viewmodelSubmitEnable.getValue()) : (null));
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    // read viewmodel != null ? viewmodel.lengthTip : null
                    viewmodelLengthTip = ((viewmodel) == (null)) ? (null) : (viewmodel.getTextCountLabel());
                updateLiveDataRegistration(2, viewmodelLengthTip);


                if (viewmodelLengthTip != null) {
                    // read viewmodel.lengthTip.getValue()
                    viewmodelLengthTipGetValue = viewmodelLengthTip.getValue();
                }
            }
        }
        // Only the content, view-model or full-invalidation bits rewrite the edit text. A pass
        // with only submitEnable changed (flags 0x2) skips this write.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feedbackInput, viewmodelContentGetValue);
        }
        // Bit 0x10 is set only by invalidateAll, so the watcher and click listener are attached
        // once per full invalidation, not on every value change.
        if ((dirtyFlags & 0x10L) != 0) {

            // The watcher forwards each edit both to afterTextChangedCallback, which calls
            // onContentChanged, and to contentChangeListener, which writes the text back into
            // content.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.feedbackInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)afterTextChangedCallback, (androidx.databinding.InverseBindingListener)contentChangeListener);
            this.countText.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // countText, not submitText, receives both the click listener and the enabled state
            // taken from submitEnable.
            this.countText.setEnabled(viewmodelSubmitEnableGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // submitText shows the label taken from getTextCountLabel.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitText, viewmodelLengthTipGetValue);
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable editable) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel viewmodel = mViewmodel;



        // The null check and the call use the same local reference, even if setViewmodel runs in
        // between. Edits made while no view model is set are dropped.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodel.onContentChanged(editable);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel viewmodel = mViewmodel;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {




            // Clicks on countText reach onSubmit only while a view model is set.
            viewmodel.onSubmit(view);
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener contentChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewmodel.content
            // feedbackInput.getTextString()
            java.lang.String feedbackInputGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(feedbackInput);
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel viewmodel = mViewmodel;
            // viewmodel.content
            com.obrodex.planner.common.NoRepeatMutableLiveData<java.lang.String> viewmodelContent = null;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            // Nothing is written back when the view model or its content LiveData is null.
            if (viewmodelJavaLangObjectNull) {




                viewmodelContent = viewmodel.getContent();

                if (viewmodelContent != null) {
                    // read viewmodel.content
                    viewmodelContent.setValue(((java.lang.String) (feedbackInputGetTextString)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x10
     * before any binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.content
        flag 1 (0x2L): viewmodel.submitEnable
        flag 2 (0x4L): viewmodel.lengthTip
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): invalidateAll
     */
}
