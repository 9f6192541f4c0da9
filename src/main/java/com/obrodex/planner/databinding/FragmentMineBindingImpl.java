/*
 * Binds the profile screen layout to a MineFragment and a MineViewModel, with one included
 * center-entrance layout held as a child binding. Setters and flow callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and touches only the views whose bits are set. Three StateFlow values from the view
 * model feed two text views and the visibility of three views, while the fragment backs one shared
 * click listener used by fifteen views. The child binding receives the same fragment, view model
 * and lifecycle owner, and is invalidated and executed together with this one.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.obrodex.planner.R;
import com.obrodex.planner.enter.fragment.MineFragment;
import com.obrodex.planner.enter.viewmodel.MineViewModel;
import com.obrodex.planner.views.NoNetNoticeBar;
import com.obrodex.planner.views.commmon_menu.CommonMenuItemWithHintView;
import com.obrodex.stock.uikit.banner.Banner;
import com.obrodex.stock.uikit.roundview.RoundConstraintLayout;
import com.obrodex.stock.uikit.roundview.RoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlinx.coroutines.flow.StateFlow;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 35-slot table matches the 35 entries mapBindings fills: the view in slot 1 hosts the
        // include, whose binding lands in slot 21 and is inflated from R.layout.q0.
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        sIncludes.setIncludes(1,
                new String[]{"layout_center_entrance"},
                new int[]{21},
                new int[]{R.layout.q0});
        // Views that carry an id but no binding expression are mapped to slots 22 to 34 so
        // mapBindings can still collect them; the lower slots come from the layout's binding tags
        // and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.K2, 22);
        sViewsWithIds.put(R.id.q4, 23);
        sViewsWithIds.put(R.id.F1, 24);
        sViewsWithIds.put(R.id.E2, 25);
        sViewsWithIds.put(R.id.e3, 26);
        sViewsWithIds.put(R.id.p4, 27);
        sViewsWithIds.put(R.id.W1, 28);
        sViewsWithIds.put(R.id.c, 29);
        sViewsWithIds.put(R.id.u, 30);
        sViewsWithIds.put(R.id.m3, 31);
        sViewsWithIds.put(R.id.Q3, 32);
        sViewsWithIds.put(R.id.R3, 33);
        sViewsWithIds.put(R.id.r, 34);
    }

    /* dirty flags
        0x1L: viewmodel.monthlyOrderCountValue
        0x2L: viewmodel.monthlyEstimatedCommissionValue
        0x4L: centerEntrance
        0x8L: viewmodel.internalAdvisorVisibility
        0x10L: mine
        0x20L: viewmodel
        0x40L: invalidate all
    */
    private long mDirtyFlags = -1L;
    /**
     * Created lazily on the first bind that sees a non-null fragment and then reused; later binds
     * only retarget it through setValue.
     */
    private MineClickListener mineClickListener;
    /**
     * Slot 1 is not passed to the base constructor, so it is held here; it is the parent of the
     * included center-entrance layout.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Slot 11 is also held only here; its visibility follows internalAdvisorVisibility together
     * with messageItem and cardLayout.
     */
    @NonNull
    private final RoundLinearLayout mboundView11;

    /**
     * mapBindings walks root and fills a 35-slot array with views and the included binding, which
     * the private constructor then unpacks by index.
     */
    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, matching ids 0 to 3 in onFieldChange; id
        // 2 belongs to the contained center-entrance binding.
        super(bindingComponent, root, 4
                , (CommonMenuItemWithHintView) bindings[19]
                , (TextView) bindings[29]
                , (CommonMenuItemWithHintView) bindings[13]
                , (Banner) bindings[34]
                , (ImageView) bindings[30]
                , (LayoutCenterEntranceBinding) bindings[21]
                , (View) bindings[3]
                , (CommonMenuItemWithHintView) bindings[18]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[2]
                , (CommonMenuItemWithHintView) bindings[16]
                , (ImageView) bindings[8]
                , (RoundConstraintLayout) bindings[6]
                , (LinearLayout) bindings[5]
                , (CommonMenuItemWithHintView) bindings[14]
                , (CommonMenuItemWithHintView) bindings[15]
                , (NoNetNoticeBar) bindings[24]
                , (CommonMenuItemWithHintView) bindings[17]
                , (TextView) bindings[28]
                , (CommonMenuItemWithHintView) bindings[12]
                , (CommonMenuItemWithHintView) bindings[20]
                , (SmartRefreshLayout) bindings[25]
                , (Space) bindings[22]
                , (ImageView) bindings[4]
                , (ConstraintLayout) bindings[26]
                , (TextView) bindings[31]
                , (TextView) bindings[32]
                , (TextView) bindings[9]
                , (TextView) bindings[33]
                , (TextView) bindings[10]
                , (TextView) bindings[7]
                , (ConstraintLayout) bindings[27]
                , (ImageView) bindings[23]
        );
        // Binding tags from the layout are cleared once the views are mapped, so the views keep no
        // leftover layout tag.
        this.assetsItem.setTag(null);
        this.messageItem.setTag(null);
        // Marks the include as contained by this binding; its pending bindings are run at the end
        // of executeBindings.
        setContainedBinding(this.centerEntrance);
        this.divider.setTag(null);
        this.settingsItem.setTag(null);
        this.profileLayout.setTag(null);
        this.vipIcon.setTag(null);
        this.orderItem.setTag(null);
        this.levelIcon.setTag(null);
        this.cardLayout.setTag(null);
        this.shortcutRow.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (RoundLinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.walletItem.setTag(null);
        this.couponItem.setTag(null);
        this.helpItem.setTag(null);
        this.aboutItem.setTag(null);
        this.feedbackItem.setTag(null);
        this.shareIcon.setTag(null);
        this.balanceText.setTag(null);
        this.couponText.setTag(null);
        this.badgeText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Overwrites the initial -1 with the single invalidate-all bit, so the first
        // executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x40 is part of every mask tested in executeBindings, so this one bit forces every block
        // to run.
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        // The child keeps its own flags, so it has to be invalidated separately.
        centerEntrance.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if either this binding or the include has dirty bits.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (centerEntrance.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        //noinspection SimplifiableIfStatement
        if (5 == variableId) {
            setMine((MineFragment) variable);
        } else if (8 == variableId) {
            setViewmodel((MineViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setMine(@Nullable MineFragment Mine) {
        // Only the dirty bit is guarded by the lock; executeBindings reads the field again when it
        // runs.
        this.mine = Mine;
        synchronized (this) {
            // 0x10 appears only in mask 0x50, so a new fragment rewires the click listeners and
            // the child's fragment but rereads no flow.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(@Nullable MineViewModel viewmodel) {
        this.viewmodel = viewmodel;
        synchronized (this) {
            // 0x20 sits in masks 0x61, 0x62, 0x68 and 0x60: a new view model rereads all three
            // flows, moves their registrations to the new flows and is passed to the child.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The child gets the same owner, so its own observables are observed under the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        centerEntrance.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelMonthlyOrderCountValue((StateFlow<String>) object, fieldId);
            case 1:
                return onChangeViewmodelMonthlyEstimatedCommissionValue((StateFlow<String>) object, fieldId);
            case 2:
                return onChangeCenterEntranceLayout((LayoutCenterEntranceBinding) object, fieldId);
            case 3:
                return onChangeViewmodelInternalAdvisorVisibility((StateFlow<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodelMonthlyOrderCountValue(StateFlow<String> ViewmodelMonthlyOrderCountValue, int fieldId) {
        // Only field id 0 counts. Example: a new order count sets 0x1, and in executeBindings only
        // the 0x61 block and the couponText update run.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelMonthlyEstimatedCommissionValue(StateFlow<String> ViewmodelMonthlyEstimatedCommissionValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCenterEntranceLayout(LayoutCenterEntranceBinding CenterEntranceLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x4 is tested by none of the masks in executeBindings; it only marks this
                // binding dirty, and the child itself runs through the unconditional
                // executeBindingsOn call.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelInternalAdvisorVisibility(StateFlow<Integer> ViewmodelInternalAdvisorVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Example: a new visibility value sets 0x8, which only masks 0x6b and 0x68
                // contain, so only the three visibility updates run.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are snapshotted and cleared under the lock, so a change arriving during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Despite its name this holds only the order count value; it stays null when the view
        // model or its flow is null.
        java.lang.String viewmodelMonthlyOrderCountValueViewmodelMonthlyEstimatedCommissionValueJavaLangStringEmptyChar = null;
        java.lang.String viewmodelMonthlyEstimatedCommissionValueGetValue = null;
        // Defaults to 0, which is View.VISIBLE, so without a view model the three views it drives
        // are shown.
        int viewmodelInternalAdvisorVisibilityGetValueInt0 = 0;
        android.view.View.OnClickListener mineClickListenerAndroidViewViewOnClickListener = null;
        MineFragment Mine = mine;
        com.obrodex.planner.enter.viewmodel.MineViewModel viewmodel = this.viewmodel;

        // 0x6b is the union of 0x61, 0x62 and 0x68, so this outer test skips all flow reads only
        // when none of them is needed.
        if (!((dirtyFlags & 0x6bL) == 0)) {

            if (!((dirtyFlags & 0x61L) == 0)) {
                StateFlow<String> viewmodelMonthlyOrderCountValue = null;
                if (viewmodel != null) {
                    // read viewmodel.monthlyOrderCountValue
                    viewmodelMonthlyOrderCountValue = viewmodel.getMonthlyOrderCountValue();
                }
                // Ties local id 0 to the current flow so its emissions come back through
                // onFieldChange; passing null drops the previous subscription when the view model
                // is cleared.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewmodelMonthlyOrderCountValue);
                if (viewmodelMonthlyOrderCountValue != null) {
                    viewmodelMonthlyOrderCountValueViewmodelMonthlyEstimatedCommissionValueJavaLangStringEmptyChar = viewmodelMonthlyOrderCountValue.getValue();
                }
            }
            if (!((dirtyFlags & 0x62L) == 0)) {
                StateFlow<String> viewmodelMonthlyEstimatedCommissionValue = null;
                if (viewmodel != null) {
                    // read viewmodel.monthlyEstimatedCommissionValue
                    viewmodelMonthlyEstimatedCommissionValue = viewmodel.getMonthlyEstimatedCommissionValue();
                }
                // Local id 1 follows the commission flow the same way.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewmodelMonthlyEstimatedCommissionValue);
                if (viewmodelMonthlyEstimatedCommissionValue != null) {
                    viewmodelMonthlyEstimatedCommissionValueGetValue = viewmodelMonthlyEstimatedCommissionValue.getValue();
                }
            }
            if (!((dirtyFlags & 0x68L) == 0)) {
                StateFlow<Integer> viewmodelInternalAdvisorVisibility = null;
                if (viewmodel != null) {
                    // read viewmodel.internalAdvisorVisibility
                    viewmodelInternalAdvisorVisibility = viewmodel.getInternalAdvisorVisibility();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewmodelInternalAdvisorVisibility);
                // safeUnbox turns a null flow or null value into 0, that is View.VISIBLE.
                viewmodelInternalAdvisorVisibilityGetValueInt0 = ViewDataBinding.safeUnbox(viewmodelInternalAdvisorVisibility != null ? viewmodelInternalAdvisorVisibility.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {

                // setValue returns null for a null fragment, so the listener variable stays null
                // and the views below lose their click listeners.
                if (Mine != null) {
                    // read mine::onViewClick
                    mineClickListenerAndroidViewViewOnClickListener = (((mineClickListener == null) ? (mineClickListener = new MineClickListener()) : mineClickListener).setValue(Mine));
                }
        }
        // Every listed view gets the same listener; the fragment's onViewClick receives the
        // clicked view.
        if ((dirtyFlags & 0x50L) != 0) {
            this.assetsItem.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
            this.messageItem.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
            this.centerEntrance.setMine(Mine);
            this.divider.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
            this.settingsItem.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
            this.vipIcon.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
            this.orderItem.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
            this.levelIcon.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
            this.shortcutRow.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
            this.walletItem.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
            this.couponItem.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
            this.helpItem.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
            this.aboutItem.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
            this.feedbackItem.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
            this.shareIcon.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
            this.badgeText.setOnClickListener(mineClickListenerAndroidViewViewOnClickListener);
        }
        // One visibility value drives three views. Example: a flow value of 8 (View.GONE) hides
        // messageItem, cardLayout and mboundView11 together.
        if (!((dirtyFlags & 0x68L) == 0)) {
            this.messageItem.setVisibility(viewmodelInternalAdvisorVisibilityGetValueInt0);
            this.cardLayout.setVisibility(viewmodelInternalAdvisorVisibilityGetValueInt0);
            this.mboundView11.setVisibility(viewmodelInternalAdvisorVisibilityGetValueInt0);
        }
        // The child receives the view model on a view model change or a full invalidate; its own
        // bindings then run in executeBindingsOn below.
        if (!((dirtyFlags & 0x60L) == 0)) {
            this.centerEntrance.setViewmodel(viewmodel);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // balanceText shows the estimated commission; the adapter leaves the view alone when
            // the text is unchanged.
            TextViewBindingAdapter.setText(this.balanceText, viewmodelMonthlyEstimatedCommissionValueGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.couponText, viewmodelMonthlyOrderCountValueViewmodelMonthlyEstimatedCommissionValueJavaLangStringEmptyChar);
        }
        // Runs the child's pending bindings last, after it has received the fragment and view
        // model in this pass.
        executeBindingsOn(centerEntrance);
    }

    // Listener Stub Implementations
    public static class MineClickListener implements android.view.View.OnClickListener{
        /**
         * Target fragment, replaced on each bind pass through setValue.
         */
        private MineFragment value;
        /**
         * Returning null for a null fragment lets the caller install no listener rather than one
         * without a target.
         */
        public MineClickListener setValue(MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // Forwards the click to the fragment, then reports the same view to the analytics
            // tracker.
            this.value.onViewClick(arg0);
           SensorsDataAutoTrackHelper.trackViewOnClick(arg0);

        }
    }
}
