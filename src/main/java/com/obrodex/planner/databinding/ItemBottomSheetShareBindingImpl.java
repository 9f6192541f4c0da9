/*
 * Binds one share-sheet row. A ShareBottomSheetItem supplies the drawable for icon and the text
 * for title. A click anywhere on the root ConstraintLayout runs the item's click callback with the
 * clicked view's Context. Setters record what changed as bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits under the instance lock and writes the values
 * into the views. The constructor's invalidateAll call makes the first pass both attach the click
 * listener and fill the views, even before any item is set.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;

import app.ui.ShareBottomSheetItem;

public class ItemBottomSheetShareBindingImpl extends ItemBottomSheetShareBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemBottomSheetShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 3 views into an array; with no includes and no id
        // table, slot 0 is the root ConstraintLayout, slot 1 the icon and slot 2 the title, as the
        // casts below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBottomSheetShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared once each view is captured, so the layout's binding markers no longer
        // sit on them.
        this.mboundView0.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only bit 0x2, which the 0x3 mask in
                // executeBindings also accepts, so this both reattaches the listener and refreshes
                // the icon and title.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the item variable
        if (4 == variableId) {
            // The cast throws ClassCastException for an object of another type; null is accepted
            // and clears the row on the next pass.
            setItem((ShareBottomSheetItem) variable);
        }
        else {
            variableSet = false;
        }
            // False tells the caller this layout has no variable with that id.
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ShareBottomSheetItem Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 marks only the item as changed, so the next pass refreshes icon and title
            // but skips reattaching the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // Taking and clearing the bits under the lock means a setter that runs during this
            // pass sets bits again for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShareBottomSheetItem item = this.item;
        android.graphics.drawable.Drawable itemShareImg = null;
        java.lang.String itemShareText = null;

        // Mask 0x3 covers the item bit 0x1 and the full-invalidation bit 0x2; after setItem alone
        // dirtyFlags is 0x1, so values are read here but the listener block below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both values stay null, so the icon and title are cleared.
                if (item != null) {
                    // read item.shareImg
                    itemShareImg = item.getShareImg();
                    // read item.shareText
                    itemShareText = item.getShareText();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, itemShareImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemShareText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        ShareBottomSheetItem item = this.item;
        // The item is read at click time, so a click after setItem(null) does nothing.
        if (item != null) {
            // read item.clickCallback
            kotlin.jvm.functions.Function1<android.content.Context,kotlin.Unit> itemClickCallback = item.getClickCallback();
            // A missing callback or view skips the call without error.
            if (itemClickCallback != null && callbackArg_0 != null) {
                itemClickCallback.invoke(callbackArg_0.getContext());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
