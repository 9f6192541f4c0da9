/*
 * Shows a HomeCard in a menu entrance cell: its title goes into titleText and its icon into
 * iconImage. setItem records a dirty bit and requests a rebind; executeBindings later takes and
 * clears the bits under the instance lock and writes both values. No click listener is bound here.
 * The constructor's invalidateAll call makes the first pass run even while item is still null,
 * which leaves both views empty.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.home.HomeCard;

public class ItemHomeMenuEntranceBindingImpl extends ItemHomeMenuEntranceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ItemHomeMenuEntranceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the RoundConstraintLayout root, 1 iconImage, 2 titleText, as the casts
        // below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHomeMenuEntranceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.obrodex.stock.uikit.roundview.RoundConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.iconImage.setTag(null);
        this.roundLayout.setTag(null);
        this.titleText.setTag(null);
        // setRootTag links the root view to this binding so the binding can later be found from
        // the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidation bit; both it and the item bit 0x1 fall inside
                // mask 0x3, so either one refreshes both views.
                mDirtyFlags = 0x2L;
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
        // 4 is the id of the item variable
        if (4 == variableId) {
            // The cast throws for an object of another type; null is accepted.
            setItem((HomeCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable HomeCard Item) {
        this.item = Item;
        synchronized(this) {
            // The bit survives until executeBindings clears it, so several setItem calls before a
            // pass lead to one write of the latest card.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // The layout has no observable fields, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock keeps changes made during the pass for
            // the next rebind.
            mDirtyFlags = 0;
        }
        HomeCard item = this.item;
        android.graphics.drawable.Drawable itemIcon = null;
        java.lang.String itemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both values null, which clears the image and the text.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.icon
                    itemIcon = item.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // After setItem(card) dirtyFlags is 0x1; 0x1 & 0x3 is nonzero, so both adapters run
            // with the card's icon and title.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, itemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
