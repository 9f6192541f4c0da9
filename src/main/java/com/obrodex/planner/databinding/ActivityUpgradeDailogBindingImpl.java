/*
 * Keeps the upgrade dialog's views in step with an UpgradeDialogViewModel that exposes its state
 * as eight StateFlows, and sends three clicks back to the model. setViewmodel or a flow emission
 * sets a bit in mDirtyFlags and schedules a rebind. executeBindings snapshots the bits and, for
 * each flow whose bit, the model bit 0x100 or the full-invalidation bit 0x200 is set, fetches the
 * flow, re-registers it in its slot and reads its current value. It then calls only the view
 * setters whose bits are set. Each flow is registered in a fixed slot 0 to 7, and onFieldChange
 * maps that slot back to the flow's dirty bit. The bit layout is the flag mapping at the end of
 * the class.
 */
package com.obrodex.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;

import com.obrodex.planner.R;

import callback.BindingClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.StateFlow;

public class ActivityUpgradeDailogBindingImpl extends ActivityUpgradeDailogBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline, 12);
        sViewsWithIds.put(R.id.round_container, 13);
        sViewsWithIds.put(R.id.icon_view, 14);
        sViewsWithIds.put(R.id.footer_text, 15);
        sViewsWithIds.put(R.id.spacer, 16);
        sViewsWithIds.put(R.id.status_icon, 17);
        sViewsWithIds.put(R.id.divider_top, 18);
        sViewsWithIds.put(R.id.dialog_mask, 19);
        sViewsWithIds.put(R.id.divider_bottom, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackConfirm;
    @Nullable
    private final android.view.View.OnClickListener mCallbackCancel;
    @Nullable
    private final android.view.View.OnClickListener mCallbackClose;
    // dirty flag
    private  long mDirtyFlags = -1L;
    public ActivityUpgradeDailogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots, because the highest index in sViewsWithIds is 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityUpgradeDailogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 8 gives the eight StateFlow registration slots, 0 to 7, handled
        // in onFieldChange.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (com.obrodex.planner.views.UpgradeProgressBar) bindings[5]
            , (com.cpiz.android.bubbleview.BubbleTextView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.Space) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (com.obrodex.stock.uikit.roundview.RoundConstraintLayout) bindings[13]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.cancelText.setTag(null);
        this.confirmText.setTag(null);
        this.updateLayout.setTag(null);
        this.bottomGroup.setTag(null);
        this.completeGroup.setTag(null);
        this.closeText.setTag(null);
        // Slot 0 is the layout root, which the base class does not declare.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.progressText.setTag(null);
        this.contentScroll.setTag(null);
        this.contentText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackConfirm = new BindingClickListener(this, 2);
        mCallbackCancel = new BindingClickListener(this, 3);
        mCallbackClose = new BindingClickListener(this, 1);
        // Runs after the listeners exist, so the first rebind can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x200, so this one bit refreshes every
                // view and reattaches the listeners.
                mDirtyFlags = 0x200L;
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
        // Id 8 is the only variable accepted; any other id returns false without storing anything.
        if (8 == variableId) {
            setViewmodel((com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized(this) {
            // Every flow mask (0x301 to 0x380) and the callback mask 0x300 include 0x100, so a new
            // model causes every flow to be fetched and re-registered. The listener block (0x200
            // only) is skipped because clicks read the model at click time.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a flow was registered in by updateStateFlowRegistration; an
        // unknown slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelBottomVisible((StateFlow<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelTitleText((StateFlow<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelIsUpdate((StateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewmodelContentText((StateFlow<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewmodelCancelText((StateFlow<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewmodelProgress((StateFlow<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewmodelIsCompleteDownload((StateFlow<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewmodelConfirmText((StateFlow<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelBottomVisible(StateFlow<Integer> ViewmodelBottomVisible, int fieldId) {
        // fieldId 0 signals a change of the flow's whole value; the bit is set under the lock, and
        // returning true makes the library schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTitleText(StateFlow<java.lang.String> ViewmodelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsUpdate(StateFlow<Boolean> ViewmodelIsUpdate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelContentText(StateFlow<java.lang.String> ViewmodelContentText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCancelText(StateFlow<java.lang.String> ViewmodelCancelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelProgress(StateFlow<Integer> ViewmodelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsCompleteDownload(StateFlow<Boolean> ViewmodelIsCompleteDownload, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelConfirmText(StateFlow<java.lang.String> ViewmodelConfirmText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewmodel
                com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogViewModel viewmodel = this.viewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    // Reached from closeText, whose listener has source id 1.
                    viewmodel.onInstallClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewmodel
                com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogViewModel viewmodel = this.viewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    // Reached from cancelText, because executeBindings gives cancelText the
                    // listener with source id 2.
                    viewmodel.onCancel(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewmodel
                com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogViewModel viewmodel = this.viewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    // Reached from confirmText, which is given the listener with source id 3.
                    viewmodel.onConfirm(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so an emission that arrives while binding
        // sets a fresh bit and triggers another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewmodelIsUpdateViewVISIBLEViewGONE = 0;
        java.lang.String viewmodelContentText = null;
        boolean viewmodelIsUpdate = false;
        boolean viewmodelIsCompleteDownloadUnbox = false;
        java.lang.Integer viewmodelProgressBoxedInt = null;
        StateFlow<java.lang.String> viewmodelTitleText = null;
        StateFlow<java.lang.Boolean> viewmodelIsCompleteDownload = null;
        java.lang.String viewmodelProgressJavaLangObjectNullPercentage = null;
        int viewmodelProgressUnboxIntViewmodelBottomVisible = 0;
        int viewmodelProgressBoxedInt1 = 0;
        com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogViewModel viewmodel = this.viewmodel;
        java.lang.String viewmodelCancelText = null;
        java.lang.String viewmodelProgressToString = null;
        int viewmodelIsCompleteViewVISIBLEViewGONE = 0;
        int viewmodelIsUpdateViewVISIBLEViewGONE1 = 0;
        java.lang.String viewmodelConfirmText = null;
        StateFlow<java.lang.String> viewmodelCancelText1 = null;
        java.lang.String viewmodelTitleTextJavaLangObjectNull = null;
        boolean viewmodelIsComplete = false;
        StateFlow<java.lang.String> viewmodelContentText1 = null;
        StateFlow<java.lang.Integer> viewmodelBottomVisible = null;
        StateFlow<java.lang.String> viewmodelConfirmText1 = null;
        Function1<java.lang.Integer, Unit> viewmodelSetProgressCallBack = null;
        StateFlow<java.lang.Integer> viewmodelProgress = null;
        StateFlow<java.lang.Boolean> viewmodelIsUpdate1 = null;

        // 0x3ff covers the eight flow bits plus the model and full bits; if none is set, only the
        // derived-bit blocks further down can run.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {
                    // read viewmodel.bottomVisible
                    viewmodelBottomVisible = null;
                if (viewmodel != null) {
                    // read viewmodel.getBottomVisible()
                    viewmodelBottomVisible = viewmodel.getProgressVisibility();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewmodelBottomVisible);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.bottomVisible.getValue())
                viewmodelProgressUnboxIntViewmodelBottomVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelBottomVisible != null? viewmodelBottomVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x302L) != 0) {


                    // read viewmodel.titleText
                    viewmodelTitleText = null;
                if (viewmodel != null) {
                    // read viewmodel.getTitleText()
                    viewmodelTitleText = viewmodel.getTitleText();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewmodelTitleText);


                if (viewmodelTitleText != null) {
                    // read viewmodel.titleText.getValue()
                    viewmodelTitleTextJavaLangObjectNull = viewmodelTitleText.getValue();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {


                    // read viewmodel.isUpdate
                    viewmodelIsUpdate1 = null;
                if (viewmodel != null) {
                    // read viewmodel.getIsUpdate()
                    viewmodelIsUpdate1 = viewmodel.getDownloading();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewmodelIsUpdate1);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isUpdate.getValue())
                viewmodelIsUpdate = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsUpdate1 != null? viewmodelIsUpdate1.getValue() : null);
                if((dirtyFlags & 0x304L) != 0) {
                    if(viewmodelIsUpdate) {
                            dirtyFlags |= 0x20800L;
                    }
                    else {
                            dirtyFlags |= 0x10400L;
                    }
                }
                // read viewmodel.isUpdate ? View.VISIBLE : View.GONE
                viewmodelIsUpdateViewVISIBLEViewGONE = (viewmodelIsUpdate) ? (View.VISIBLE) : (View.GONE);
                // read viewmodel.isUpdate ? View.GONE : View.VISIBLE
                viewmodelIsUpdateViewVISIBLEViewGONE1 = (viewmodelIsUpdate) ? (View.GONE) : (View.VISIBLE);
            }
            if ((dirtyFlags & 0x308L) != 0) {


                    // read viewmodel.contentText
                    viewmodelContentText1 = null;
                if (viewmodel != null) {
                    // read viewmodel.getContentText()
                    viewmodelContentText1 = viewmodel.getDetailText();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewmodelContentText1);


                if (viewmodelContentText1 != null) {
                    // read viewmodel.contentText.getValue()
                    viewmodelContentText = viewmodelContentText1.getValue();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {


                    // read viewmodel.cancelText
                    viewmodelCancelText1 = null;
                if (viewmodel != null) {
                    // read viewmodel.getCancelText()
                    viewmodelCancelText1 = viewmodel.getSecondaryButtonText();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewmodelCancelText1);


                if (viewmodelCancelText1 != null) {
                    // read viewmodel.cancelText.getValue()
                    viewmodelCancelText = viewmodelCancelText1.getValue();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {


                    // read viewmodel.progress
                    viewmodelProgress = null;
                if (viewmodel != null) {
                    // read viewmodel.getProgress()
                    viewmodelProgress = viewmodel.getProgressState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewmodelProgress);


                if (viewmodelProgress != null) {
                    // read viewmodel.progress.getValue()
                    viewmodelProgressBoxedInt = viewmodelProgress.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.progress.getValue())
                viewmodelProgressBoxedInt1 = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelProgressBoxedInt);

                    // read viewmodel.progress.getValue().toString()
                    viewmodelProgressToString = (viewmodelProgressBoxedInt != null? viewmodelProgressBoxedInt.toString() : null);
                // read viewmodel.progress.getValue().toString() + "%"
                viewmodelProgressJavaLangObjectNullPercentage = (viewmodelProgressToString) + ("%");
            }
            if ((dirtyFlags & 0x340L) != 0) {


                    // read viewmodel.isCompleteDownload
                    viewmodelIsCompleteDownload = null;
                if (viewmodel != null) {
                    // read viewmodel.getIsCompleteDownload()
                    viewmodelIsCompleteDownload = viewmodel.getInstalling();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewmodelIsCompleteDownload);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isCompleteDownload.getValue())
                viewmodelIsCompleteDownloadUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsCompleteDownload != null? viewmodelIsCompleteDownload.getValue() : null);
                if((dirtyFlags & 0x340L) != 0) {
                    if(viewmodelIsCompleteDownloadUnbox) {
                            // Bit 0x8000 is set only here, when the flow holds true, which gates
                            // the isCompelling read below.
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {


                    // read viewmodel.confirmText
                    viewmodelConfirmText1 = null;
                if (viewmodel != null) {
                    // read viewmodel.getConfirmText()
                    viewmodelConfirmText1 = viewmodel.getPrimaryButtonText();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewmodelConfirmText1);


                if (viewmodelConfirmText1 != null) {
                    // read viewmodel.confirmText.getValue()
                    viewmodelConfirmText = viewmodelConfirmText1.getValue();
                }
            }
            if ((dirtyFlags & 0x300L) != 0) {


                // read viewmodel.progressCallBack
                viewmodelSetProgressCallBack = (((viewmodel) != (null)) ? (viewmodel.getProgressCallback()) : (null));
            }
        }
        if ((dirtyFlags & 0x8000L) != 0) {

                // read viewmodel.isComplete()
                viewmodelIsComplete = ((viewmodel != null) ? viewmodel.isCompelling() : false);
        }
        if ((dirtyFlags & 0x340L) != 0) {

                // read viewmodel.isCompleteDownload ? viewmodel.isCompelling() : false
                viewmodelIsComplete = (viewmodelIsCompleteDownloadUnbox) ? (viewmodelIsComplete) : (false);
            if((dirtyFlags & 0x340L) != 0) {
                if(viewmodelIsComplete) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // read (viewmodel.isCompleteDownload && viewmodel.isComplete()) ? View.VISIBLE : View.GONE
                viewmodelIsCompleteViewVISIBLEViewGONE = (viewmodelIsComplete) ? (View.VISIBLE) : (View.GONE);
        }

        if ((dirtyFlags & 0x340L) != 0) {

            // All values are computed before any setter here, so each view is set once per rebind.
            this.completeGroup.setVisibility(viewmodelIsCompleteViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // The listener objects never change, so they are attached only on full invalidation.
            this.cancelText.setOnClickListener(mCallbackConfirm);
            this.confirmText.setOnClickListener(mCallbackCancel);
            this.closeText.setOnClickListener(mCallbackClose);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelText, viewmodelCancelText);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmText, viewmodelConfirmText);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The visibility comes straight from the bottomVisible flow value unboxed above.
            this.bottomGroup.setVisibility(viewmodelProgressUnboxIntViewmodelBottomVisible);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.updateLayout.setVisibility(viewmodelIsUpdateViewVISIBLEViewGONE);
            this.contentScroll.setVisibility(viewmodelIsUpdateViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Passes null when there is no model.
            this.progressBar.setProgressCallBack(viewmodelSetProgressCallBack);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.progressBar.setProgress(viewmodelProgressBoxedInt1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressText, viewmodelProgressJavaLangObjectNullPercentage);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewmodelContentText);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewmodelTitleTextJavaLangObjectNull);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel.bottomVisible
        flag 1 (0x2L): viewmodel.titleText
        flag 2 (0x4L): viewmodel.isUpdate
        flag 3 (0x8L): viewmodel.contentText
        flag 4 (0x10L): viewmodel.cancelText
        flag 5 (0x20L): viewmodel.progress
        flag 6 (0x40L): viewmodel.isCompleteDownload
        flag 7 (0x80L): viewmodel.confirmText
        flag 8 (0x100L): viewmodel
        flag 9 (0x200L): null
        flags 10, 16 (0x400L, 0x10000L): viewmodel.isUpdate is false
        flags 11, 17 (0x800L, 0x20000L): viewmodel.isUpdate is true
        flag 12 (0x1000L): complete group hidden
        flag 13 (0x2000L): complete group shown
        flag 14 (0x4000L): viewmodel.isCompleteDownload is false
        flag 15 (0x8000L): viewmodel.isCompleteDownload is true
    flag mapping end*/
}
