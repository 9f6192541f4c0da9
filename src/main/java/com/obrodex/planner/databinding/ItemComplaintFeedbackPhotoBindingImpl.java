/*
 * Fills a photo cell from a ComplaintFeedbackPhotoItem. With an item present, photoImage is shown
 * and the Group at slot 3 is hidden; with no item it is the reverse, so exactly one of the two is
 * visible. Clicks on removeImage go to the view model's onPhotoClick with the view's Context and
 * the current item. Setters mark dirty bits under the instance lock and request a rebind;
 * executeBindings takes and clears the bits, works out both visibilities and applies them.
 * addImage and labelText are captured by id but never bound.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;

import callback.BindingClickListener;

import app.media.ComplaintFeedbackPhotoItem;

public class ItemComplaintFeedbackPhotoBindingImpl extends ItemComplaintFeedbackPhotoBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    static {
    sIncludes = null;
    // The id table lets mapBindings place views that have no binding expression: add_image in slot
    // 4 and label_text in slot 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.add_image, 4);
    sViewsWithIds.put(R.id.label_text, 5);
    }

    public ItemComplaintFeedbackPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 the root, 1 removeImage, 2 photoImage, 3 the Group, 4 addImage, 5
        // labelText, as the casts below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemComplaintFeedbackPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Only views with binding expressions have their tags cleared; addImage and labelText were
        // found by id and carry no binding marker.
        this.photoImage.setTag(null);
        this.removeImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The Group is kept in a private field and its visibility is set from the item below;
        // ConstraintLayout applies a Group's visibility to the views it references.
        this.mboundView3 = (androidx.constraintlayout.widget.Group) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-invalidation bit here because 0x1 and 0x2 belong to item and
                // viewmodel; it attaches the listener and, being inside mask 0x5, also refreshes
                // the visibilities.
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
        // 4 is the id of the item variable, 8 the id of the viewmodel variable
        if (4 == variableId) {
            // The cast throws for an object of another type; null is accepted and shows the Group
            // instead of the photo on the next pass.
            setItem((ComplaintFeedbackPhotoItem) variable);
        }
        else if (8 == variableId) {
            setViewmodel((com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ComplaintFeedbackPhotoItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 lies outside both masks 0x5 and 0x4, so setting only the view model leads to
            // a pass that changes no view; the view model is read at click time instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock means a setter that runs during this
            // pass queues another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        ComplaintFeedbackPhotoItem item = this.item;
        int itemItemJavaLangObjectNullViewGONEViewVISIBLE = 0;
        boolean itemJavaLangObjectNull = false;
        boolean itemJavaLangObjectNull1 = false;
        int itemItemJavaLangObjectNullViewGONEViewVISIBLE1 = 0;

        // After setItem alone dirtyFlags is 0x1; 0x1 & 0x5 is nonzero, so the visibilities are
        // recomputed, while the listener block that needs 0x4 is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // item == null
                itemJavaLangObjectNull = (item) == (null);
                // item != null
                itemJavaLangObjectNull1 = (item) != (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(itemJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemJavaLangObjectNull1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // With a non-null item: photoImage VISIBLE and the Group GONE. With a null item:
                // photoImage GONE and the Group VISIBLE.
                itemItemJavaLangObjectNullViewGONEViewVISIBLE = ((itemJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                itemItemJavaLangObjectNullViewGONEViewVISIBLE1 = ((itemJavaLangObjectNull1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.photoImage.setVisibility(itemItemJavaLangObjectNullViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(itemItemJavaLangObjectNullViewGONEViewVISIBLE1);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only in a pass after invalidation, since no setter sets bit 0x4.
            this.removeImage.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        ComplaintFeedbackPhotoItem item = this.item;
        // Both fields are copied to locals so the call uses one consistent pair even if a setter
        // runs at the same time.
        com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel viewmodel = this.viewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        // A null view model or view skips the call, but a null item is still passed on to
        // onPhotoClick.
        if (viewmodelJavaLangObjectNull && callbackArg_0 != null) {
            viewmodel.onPhotoClick(callbackArg_0.getContext(), item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
        flag 3 (0x8L): item != null ? View.GONE : View.VISIBLE
        flag 4 (0x10L): item != null ? View.GONE : View.VISIBLE
        flag 5 (0x20L): item == null ? View.GONE : View.VISIBLE
        flag 6 (0x40L): item == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
