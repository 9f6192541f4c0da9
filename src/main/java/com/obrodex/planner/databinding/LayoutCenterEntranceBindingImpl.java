/*
 * Implements the binding for layout_center_entrance. It resolves the layout's views into a 16-slot
 * array and passes them to the parent constructor. On every rebind it installs one shared click
 * listener on all five containers, and that listener forwards each click to the bound fragment. A
 * change is recorded in mDirtyFlags: setMine sets bit 0 and requests a rebind, and invalidateAll
 * sets bit 2. executeBindings takes a snapshot of the flags and clears them under a lock, then
 * updates the listeners when either bit is set. setViewmodel only stores its value.
 */
package com.obrodex.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrodex.planner.R;
import com.obrodex.planner.enter.fragment.MineFragment;
import com.obrodex.planner.enter.viewmodel.MineViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LayoutCenterEntranceBindingImpl extends LayoutCenterEntranceBinding  {

    /**
     * The layout embeds no included layouts, so there is nothing to map for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots in the bindings array for views found by ID. Slots 0 to 5, the root
     * and the five containers, are not listed here: mapBindings finds them through tags on those
     * views, and the constructor later clears those tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon_4, 6);
        sViewsWithIds.put(R.id.label_4, 7);
        sViewsWithIds.put(R.id.icon_3, 8);
        sViewsWithIds.put(R.id.label_3, 9);
        sViewsWithIds.put(R.id.icon_1, 10);
        sViewsWithIds.put(R.id.label_1, 11);
        sViewsWithIds.put(R.id.icon_2, 12);
        sViewsWithIds.put(R.id.label_2, 13);
        sViewsWithIds.put(R.id.icon_5, 14);
        sViewsWithIds.put(R.id.label_5, 15);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The listener is reused across rebinds so that a change of fragment only swaps its target
     * instead of allocating a new one.
     */
    @Nullable
    private MineClickHandler mOldMineOnViewClick;
    // bit 0 (0x1L): mine changed, bit 2 (0x4L): full rebind requested
    private long mDirtyFlags = -1L;

    public LayoutCenterEntranceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, slots 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutCenterEntranceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers must agree with sViewsWithIds and the tagged views. For example, icon1
        // comes from slot 10, which R.id.icon_1 maps to, while container1 is tagged slot 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the tags that mapBindings used to locate the bound views, so they do not remain
        // on the views.
        this.container1.setTag(null);
        this.container2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.container3.setTag(null);
        this.container4.setTag(null);
        this.container5.setTag(null);
        // Stores this binding on the root view so later lookups of the binding for that view find
        // this instance.
        setRootTag(root);
        // Schedules the first executeBindings with the full-rebind bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 2 alone passes the 0x5 check in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True immediately after construction, because invalidateAll leaves 0x4 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any ID other than 5 or 8, which lets callers tell that this layout
        // does not declare that variable. A value of the wrong type throws ClassCastException in
        // the cast.
        boolean variableSet = true;
        // 5: "mine", 8: "viewmodel"
        if (5 == variableId) {
            setMine((MineFragment) variable);
        }
        else if (8 == variableId) {
            setViewmodel((MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMine(@Nullable MineFragment Mine) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new fragment.
        this.mMine = Mine;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of the change, then schedules executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable MineViewModel Viewmodel) {
        // Sets no dirty bit and requests no rebind, so nothing in the layout is refreshed by this
        // call.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and clearing it under the lock means a setter that runs during this
        // pass sets new bits, which lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineFragment mine = mMine;
        MineClickHandler mineOnViewClickAndroidViewViewOnClickListener = null;

        // 0x5 covers bit 0 and bit 2. After invalidateAll the flags are 0x4, and 0x4 & 0x5 = 4,
        // which is not 0, so the listener is rebuilt.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null fragment the listener stays null, so the calls below remove click
                // listeners from all five containers.
                if (mine != null) {
                    // The handler is created once; withMine then points it at the current
                    // fragment, so all five containers share one instance.
                    mineOnViewClickAndroidViewViewOnClickListener = (((mOldMineOnViewClick == null) ? (mOldMineOnViewClick = new MineClickHandler()) : mOldMineOnViewClick).withMine(mine));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.container1.setOnClickListener(mineOnViewClickAndroidViewViewOnClickListener);
            this.container2.setOnClickListener(mineOnViewClickAndroidViewViewOnClickListener);
            this.container3.setOnClickListener(mineOnViewClickAndroidViewViewOnClickListener);
            this.container4.setOnClickListener(mineOnViewClickAndroidViewViewOnClickListener);
            this.container5.setOnClickListener(mineOnViewClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards a click to the fragment stored by withMine.
     */
    public static class MineClickHandler implements android.view.View.OnClickListener{
        private MineFragment value;
        public MineClickHandler withMine(MineFragment value) {
            this.value = value;
            // Returns null for a null fragment. The binding only calls it with a non-null one.
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The fragment receives the clicked container, since all five share this handler.
            this.value.onViewClick(view);
           // The click is reported to the analytics helper after the fragment's handler returns,
           // so an exception thrown there skips the tracking.
           com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
