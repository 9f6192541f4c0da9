/*
 * Binds a block of four login selection rows from a single layout item and view model. The item
 * supplies four row data objects and a visibility list. Entry n of each goes to the nth included
 * row: the data through that row's setItem, and the visibility onto that row's root view. The view
 * model is passed to all four rows, which use it on click. Invalidation, pending-binding checks
 * and lifecycle owners are forwarded to every row. Each executeBindings pass ends by running the
 * rows' own pending bindings.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obrodex.planner.R;
import com.obrodex.planner.module.user.viewmodel.LoginSelectionViewModel;

import app.login.LoginSelectionData;
import app.login.LoginSelectionLayoutData;

public class ItemLoginSelectionLayoutBindingImpl extends ItemLoginSelectionLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six bound slots in total. The four included row layouts occupy slots 2 to 5 and are
        // nested inside the view in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"item_login_selection", "item_login_selection", "item_login_selection", "item_login_selection"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.item_login_selection, R.layout.item_login_selection, R.layout.item_login_selection, R.layout.item_login_selection});
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    private long mDirtyFlags = -1L;

    public ItemLoginSelectionLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLoginSelectionLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 lets the four row bindings report changes through onFieldChange. The
        // cast order maps slot 5 to layoutFour, slot 2 to layoutOne, slot 4 to layoutThree and
        // slot 3 to layoutTwo.
        super(bindingComponent, root, 4
            , (com.obrodex.planner.databinding.ItemLoginSelectionBinding) bindings[5]
            , (com.obrodex.planner.databinding.ItemLoginSelectionBinding) bindings[2]
            , (com.obrodex.planner.databinding.ItemLoginSelectionBinding) bindings[4]
            , (com.obrodex.planner.databinding.ItemLoginSelectionBinding) bindings[3]
            );
        // Registers each row as a contained binding of this one, so the row's binding work runs as
        // part of this binding rather than on its own schedule.
        setContainedBinding(this.layoutFour);
        setContainedBinding(this.layoutOne);
        setContainedBinding(this.layoutThree);
        setContainedBinding(this.layoutTwo);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit. Each row is invalidated as well, so every row's
                // own views rebind along with its visibility and data.
                mDirtyFlags = 0x40L;
        }
        layoutOne.invalidateAll();
        layoutTwo.invalidateAll();
        layoutThree.invalidateAll();
        layoutFour.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or any of the four rows still has dirty bits. It
        // checks in the order layoutOne, layoutTwo, layoutThree, layoutFour and stops at the first
        // one found.
        if (layoutOne.hasPendingBindings()) {
            return true;
        }
        if (layoutTwo.hasPendingBindings()) {
            return true;
        }
        if (layoutThree.hasPendingBindings()) {
            return true;
        }
        if (layoutFour.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Uses the same variable ids as the row binding, 4 for the item and 8 for the view model,
        // although the item type here is LoginSelectionLayoutData.
        if (4 == variableId) {
            setItem((LoginSelectionLayoutData) variable);
        }
        else if (8 == variableId) {
            setViewmodel((LoginSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable LoginSelectionLayoutData Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(@Nullable LoginSelectionViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The rows get the same owner so that any lifecycle-aware bindings inside them follow the
        // same lifecycle as this block.
        layoutOne.setLifecycleOwner(lifecycleOwner);
        layoutTwo.setLifecycleOwner(lifecycleOwner);
        layoutThree.setLifecycleOwner(lifecycleOwner);
        layoutFour.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the order the row bindings were registered: 0 is layoutOne, 1 is
        // layoutThree, 2 is layoutFour and 3 is layoutTwo. Their dirty bits are 0x1, 0x2, 0x4 and
        // 0x8 in the same order.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutOne((com.obrodex.planner.databinding.ItemLoginSelectionBinding) object, fieldId);
            case 1 :
                return onChangeLayoutThree((com.obrodex.planner.databinding.ItemLoginSelectionBinding) object, fieldId);
            case 2 :
                return onChangeLayoutFour((com.obrodex.planner.databinding.ItemLoginSelectionBinding) object, fieldId);
            case 3 :
                return onChangeLayoutTwo((com.obrodex.planner.databinding.ItemLoginSelectionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutOne(com.obrodex.planner.databinding.ItemLoginSelectionBinding LayoutOne, int fieldId) {
        // Only field id 0 of a row counts as a change. Any other id returns false and marks
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutThree(com.obrodex.planner.databinding.ItemLoginSelectionBinding LayoutThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutFour(com.obrodex.planner.databinding.ItemLoginSelectionBinding LayoutFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTwo(com.obrodex.planner.databinding.ItemLoginSelectionBinding LayoutTwo, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits 0x1 to 0x8 from row changes are cleared here too. No mask below tests them, so
            // such a change only leads to the executeBindingsOn calls at the end of this method.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginSelectionLayoutData Item = mItem;
        LoginSelectionData itemItem3 = null;
        LoginSelectionData itemItem2 = null;
        LoginSelectionData itemItem1 = null;
        LoginSelectionData itemItem0 = null;
        java.util.ArrayList itemVisibilities = null;
        LoginSelectionViewModel Viewmodel = mViewmodel;
        Integer itemVisibilities2 = null;
        Integer itemVisibilities0 = null;
        Integer itemVisibilities1 = null;
        Integer itemVisibilities3 = null;
        int itemGetVisibilities1SafeUnboxItemVisibilities1 = 0;
        int itemGetVisibilities3SafeUnboxItemVisibilities3 = 0;
        int itemGetVisibilities2SafeUnboxItemVisibilities2 = 0;
        int itemGetVisibilities0SafeUnboxItemVisibilities0 = 0;

        // Mask 0x50 is the item bit 0x10 plus the full-refresh bit 0x40. A null item leaves all
        // four row data objects null and the visibility list null.
        if ((dirtyFlags & 0x50L) != 0) {



                if (Item != null) {
                    // read Item.getItem(3)
                    itemItem3 = Item.getItem(3);
                    // read Item.getItem(2)
                    itemItem2 = Item.getItem(2);
                    // read Item.getItem(1)
                    itemItem1 = Item.getItem(1);
                    // read Item.getItem(0)
                    itemItem0 = Item.getItem(0);
                    // read Item.getVisibilities()
                    itemVisibilities = Item.getVisibilities();
                }


                // A non-null visibility list is read at indices 0 to 3, so it must hold at least
                // four entries or ArrayList.get throws.
                if (itemVisibilities != null) {
                    // read Item.getVisibilities().get(1)
                    itemVisibilities1 = ((java.util.ArrayList<Integer>)itemVisibilities).get(1);
                    // read Item.getVisibilities().get(2)
                    itemVisibilities2 = ((java.util.ArrayList<Integer>)itemVisibilities).get(2);
                    // read Item.getVisibilities().get(3)
                    itemVisibilities3 = ((java.util.ArrayList<Integer>)itemVisibilities).get(3);
                    // read Item.getVisibilities().get(0)
                    itemVisibilities0 = ((java.util.ArrayList<Integer>)itemVisibilities).get(0);
                }


                // read Item.getVisibilities().get(1) ?: 0
                itemGetVisibilities1SafeUnboxItemVisibilities1 = androidx.databinding.ViewDataBinding.safeUnbox(itemVisibilities1);
                // read Item.getVisibilities().get(2) ?: 0
                itemGetVisibilities2SafeUnboxItemVisibilities2 = androidx.databinding.ViewDataBinding.safeUnbox(itemVisibilities2);
                // read Item.getVisibilities().get(3) ?: 0
                itemGetVisibilities3SafeUnboxItemVisibilities3 = androidx.databinding.ViewDataBinding.safeUnbox(itemVisibilities3);
                // read Item.getVisibilities().get(0) ?: 0
                itemGetVisibilities0SafeUnboxItemVisibilities0 = androidx.databinding.ViewDataBinding.safeUnbox(itemVisibilities0);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // Visibility is set on each row's root view, so a hidden row collapses as a whole,
            // while the row still receives its data object.
            this.layoutOne.getRoot().setVisibility(itemGetVisibilities0SafeUnboxItemVisibilities0);
            this.layoutTwo.getRoot().setVisibility(itemGetVisibilities1SafeUnboxItemVisibilities1);
            this.layoutThree.getRoot().setVisibility(itemGetVisibilities2SafeUnboxItemVisibilities2);
            this.layoutFour.getRoot().setVisibility(itemGetVisibilities3SafeUnboxItemVisibilities3);
            this.layoutOne.setItem(itemItem0);
            this.layoutTwo.setItem(itemItem1);
            this.layoutThree.setItem(itemItem2);
            this.layoutFour.setItem(itemItem3);
        }
        // Mask 0x60 is the view model bit 0x20 plus the full-refresh bit 0x40. The same view model
        // instance goes to every row.
        if ((dirtyFlags & 0x60L) != 0) {

            this.layoutFour.setViewmodel(Viewmodel);
            this.layoutOne.setViewmodel(Viewmodel);
            this.layoutThree.setViewmodel(Viewmodel);
            this.layoutTwo.setViewmodel(Viewmodel);
        }
        // Runs after the setters above so that each row binds with the item and view model it was
        // just given, in the same pass.
        executeBindingsOn(layoutOne);
        executeBindingsOn(layoutTwo);
        executeBindingsOn(layoutThree);
        executeBindingsOn(layoutFour);
    }
    /* flag mapping
        flag 0 (0x1L): layoutOne
        flag 1 (0x2L): layoutThree
        flag 2 (0x4L): layoutFour
        flag 3 (0x8L): layoutTwo
        flag 4 (0x10L): item
        flag 5 (0x20L): viewmodel
        flag 6 (0x40L): null
    flag mapping end*/
}
