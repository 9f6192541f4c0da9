/*
 * Concrete settings binding that turns the bound SettingsActivity into click listeners on the menu
 * rows and hint texts on two of them. setActivity and the two onChange methods only set bits in
 * mDirtyFlags and request a rebind; executeBindings later reads and clears those bits and updates
 * just the views they affect. Two observable sources taken from the activity, the phone number
 * LiveData in slot 0 and the notification status in slot 1, are registered during executeBindings,
 * so their later changes come back through onFieldChange. One OnClickListenerImpl is reused across
 * rebinds and forwards every click to the activity.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obrodex.planner.R;
import com.obrodex.planner.module.settings.activity.SettingsActivity;
import com.obrodex.planner.views.TitleBar;
import com.obrodex.planner.views.commmon_menu.CommonMenuItemWithHintView;
import com.obrodex.stock.uikit.roundview.RoundLinearLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlinx.coroutines.flow.StateFlow;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the title bar and the rounded panel are found by id, in slots 9 and 10; the other
        // slots 0 to 8 come from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.U2, 9);
        sViewsWithIds.put(R.id.Q, 10);
    }
    /**
     * Created lazily on the first bind with a non-null activity and kept, so later rebinds repoint
     * it instead of allocating.
     */
    private OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    public ActivitySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: root 0, tagged views 1 to 8, and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observable slots 0 and 1; array order differs from field order, e.g.
        // bindings[1] becomes phoneNumberItem and bindings[0] the root menuContainer.
        super(bindingComponent, root, 2
            , (CommonMenuItemWithHintView) bindings[2]
            , (LinearLayout) bindings[0]
            , (RoundLinearLayout) bindings[10]
            , (CommonMenuItemWithHintView) bindings[7]
            , (CommonMenuItemWithHintView) bindings[6]
            , (TextView) bindings[8]
            , (CommonMenuItemWithHintView) bindings[5]
            , (CommonMenuItemWithHintView) bindings[4]
            , (CommonMenuItemWithHintView) bindings[1]
            , (CommonMenuItemWithHintView) bindings[3]
            , (TitleBar) bindings[9]
            );
        // Clears the tags that mapBindings used to locate these views; the title bar and rounded
        // panel were found by id, so their tags are left alone.
        this.firstMenuItem.setTag(null);
        this.menuContainer.setTag(null);
        this.secondMenuItem.setTag(null);
        this.thirdMenuItem.setTag(null);
        this.titleLabel.setTag(null);
        this.notificationStatusItem.setTag(null);
        this.fourthMenuItem.setTag(null);
        this.phoneNumberItem.setTag(null);
        this.fifthMenuItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit; every mask in executeBindings includes it, so 0x8
                // & 0xc, 0x8 & 0xd and 0x8 & 0xe are all nonzero and everything is rebound.
                mDirtyFlags = 0x8L;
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
        // Variable id 1 is the activity; any other id is rejected with false so the caller knows
        // it was not applied.
        if (1 == variableId) {
            setActivity((SettingsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable SettingsActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // 0x4 marks the activity itself as changed, which covers the listeners and both hint
            // texts in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        // Uses the same id 1 that setVariable accepts, so observers of this binding learn that the
        // activity changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration: 0 for the phone number, 1 for the
        // notification status; other slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityPhoneNum((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeActivityNotificationStatus((StateFlow<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityPhoneNum(MutableLiveData<String> ActivityPhoneNum, int fieldId) {
        // Only fieldId 0 sets the dirty bit and returns true; any other field id leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityNotificationStatus(StateFlow<String> ActivityNotificationStatus, int fieldId) {
        // Sets 0x2, which only the 0xe mask includes, so only the notification hint is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means changes that arrive during this pass set
            // fresh bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String activityPhoneNumGetValue = null;
        SettingsActivity activity = this.activity;
        String activityNotificationStatusGetValue = null;
        OnClickListenerImpl androidViewViewOnClickListener = null;

        // 0xf is the union of all four bits, so this skips every lookup when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xc is activity or invalidate-all; with a null activity the listener stays null, so
            // the setOnClickListener calls below remove earlier listeners.
            if ((dirtyFlags & 0xcL) != 0 && activity != null) {
                if (mActivityOnClickAndroidViewViewOnClickListener == null) {
                    mActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the listener itself when the activity is non-null, so one
                // object serves all eight rows.
                androidViewViewOnClickListener = mActivityOnClickAndroidViewViewOnClickListener.setValue(activity);
            }
            // 0xd is phone number, activity or all; e.g. a phone number change gives 0x1 & 0xd =
            // 0x1, so the value is read again, while 0x1 & 0xc = 0 leaves the listeners untouched.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<String> activityPhoneNum = null;
                if (activity != null) {
                    activityPhoneNum = activity.getPhoneNum();
                }
                // Registering in slot 0 links later changes of this LiveData to
                // onChangeActivityPhoneNum; passing null drops the previous registration when the
                // activity or its source is gone.
                updateLiveDataRegistration(0, activityPhoneNum);
                if (activityPhoneNum != null) {
                    activityPhoneNumGetValue = activityPhoneNum.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                StateFlow<String> activityNotificationStatus = null;
                if (activity != null) {
                    activityNotificationStatus = activity.getNotificationStatus();
                }
                // Registers the notification status in slot 1 through the Kotlin helper, so its
                // changes reach onChangeActivityNotificationStatus.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, activityNotificationStatus);
                if (activityNotificationStatus != null) {
                    activityNotificationStatusGetValue = activityNotificationStatus.getValue();
                }
            }
        }
        // Eight rows share one listener, so the activity's onClick must tell them apart by the
        // view it receives.
        if ((dirtyFlags & 0xcL) != 0) {
            this.firstMenuItem.setOnClickListener(androidViewViewOnClickListener);
            this.secondMenuItem.setOnClickListener(androidViewViewOnClickListener);
            this.thirdMenuItem.setOnClickListener(androidViewViewOnClickListener);
            this.titleLabel.setOnClickListener(androidViewViewOnClickListener);
            this.notificationStatusItem.setOnClickListener(androidViewViewOnClickListener);
            this.fourthMenuItem.setOnClickListener(androidViewViewOnClickListener);
            this.phoneNumberItem.setOnClickListener(androidViewViewOnClickListener);
            this.fifthMenuItem.setOnClickListener(androidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null value reaches setHintText when the activity or its source is null.
            this.notificationStatusItem.setHintText(activityNotificationStatusGetValue);
        }
        // Runs when 0x1, 0x4 or 0x8 is set, matching the condition under which the phone number
        // was read above.
        if ((dirtyFlags & 0xdL) != 0) {
            this.phoneNumberItem.setHintText(activityPhoneNumGetValue);
        }
    }

    // Forwards clicks to the bound activity
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Replaced on each bind that has an activity; clicks go to whichever activity was set
         * last.
         */
        private SettingsActivity value;
        public OnClickListenerImpl setValue(SettingsActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller hand the result straight to
            // setOnClickListener to clear listeners.
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Forwards to the activity first, then reports the click to the analytics tracking
            // helper.
            this.value.onClick(view); 
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity.phoneNum
        flag 1 (0x2L): activity.notificationStatus
        flag 2 (0x4L): activity
        flag 3 (0x8L): null
    flag mapping end*/
}
