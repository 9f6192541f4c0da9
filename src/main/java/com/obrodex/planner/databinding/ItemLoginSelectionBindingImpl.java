/*
 * Binds one login selection row. The row's item supplies the icon drawable and the visibility of
 * the title text, and a tap on the content layout sends the tapped view and the item to the view
 * model's onItemClick. Each setter marks a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the object lock and updates only the
 * views whose bits are set. The click listener is installed once, on the first full pass, and
 * reads the current item and view model when the click happens.
 */
package com.obrodex.planner.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.obrodex.planner.module.user.viewmodel.LoginSelectionViewModel;

import app.login.LoginSelectionData;

import callback.BindingClickListener;

public class ItemLoginSelectionBindingImpl extends ItemLoginSelectionBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 is the item, bit 2 is the view model and bit 4 is a full refresh. The starting value
     * of -1 is replaced by 4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemLoginSelectionBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root
    ) {
        this(
            bindingComponent,
            root,
            mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
        );
    }

    private ItemLoginSelectionBindingImpl(
        DataBindingComponent bindingComponent,
        View root,
        Object[] bindings
    ) {
        super(
            bindingComponent,
            root,
            0,
            (ImageView) bindings[2],
            (ConstraintLayout) bindings[0],
            (TextView) bindings[1]
        );
        this.iconImage.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Wraps this object, as the ClickCallback, with source id 1. The listener is attached to
        // contentLayout during the first full binding pass.
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4 rather than OR-ing it in, because a full refresh covers everything the
            // item and view model bits would cover.
            mDirtyFlags = 4;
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
        // Ids other than 4 and 8 leave every field untouched and return false. A cast fails if the
        // object has the wrong type for a matching id.
        if (4 == variableId) {
            setItem((LoginSelectionData) variable);
        } else if (8 == variableId) {
            setViewmodel((LoginSelectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable LoginSelectionData Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(@Nullable LoginSelectionViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized (this) {
            // No branch in executeBindings tests bit 2. The view model is only read inside the
            // click callback, so a replacement takes effect on the next click.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags under the lock before reading the fields means a setter that runs
            // during this pass sets fresh bits, and those bits trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginSelectionData Item = this.item;
        Drawable androidXmlDimenItemImgDrawable = null;
        int ItemVisibility = 0;

        // Mask 5 matches the item bit or the full-refresh bit. For example, after setItem alone
        // dirtyFlags is 1, so 1 & 5 is 1 and the views update, while 1 & 4 is 0 and the listener
        // is left alone. A null item leaves the drawable null and the visibility 0, which is
        // View.VISIBLE.
        if ((dirtyFlags & 5) != 0) {




                if (Item != null) {
                    // read Item.getVisibility()
                    ItemVisibility = Item.getVisibility();
                    // read Item.imgDrawable
                    androidXmlDimenItemImgDrawable = Item.getImgDrawable();
                }
        }
        if ((dirtyFlags & 5) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.iconImage, androidXmlDimenItemImgDrawable);
            this.titleText.setVisibility(ItemVisibility);
        }
        if ((dirtyFlags & 4) != 0) {

            this.contentLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        LoginSelectionData Item = this.item;
        LoginSelectionViewModel Viewmodel = this.viewmodel;

        // A click with no view model does nothing. The item may still be null when it is passed
        // on.
        if (Viewmodel != null) {




            Viewmodel.onItemClick(callbackArg_0, Item);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
