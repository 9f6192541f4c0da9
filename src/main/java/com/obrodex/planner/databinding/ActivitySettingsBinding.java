/*
 * Declares the views of the settings layout R.layout.t together with one bindable variable, the
 * SettingsActivity, that the concrete subclass reads values and click handling from. Nine menu
 * rows and a title label are exposed as final fields, set once through the protected constructor.
 * Setting the variable goes through the abstract setActivity, which the subclass uses to mark
 * bindings as dirty. The inflate and bind overloads all route into ViewDataBinding, supplying
 * DataBindingUtil's default component when the caller gives none.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.settings.activity.SettingsActivity;
import com.obrodex.planner.views.TitleBar;
import com.obrodex.planner.views.commmon_menu.CommonMenuItemWithHintView;
import com.obrodex.stock.uikit.roundview.RoundLinearLayout;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
    @NonNull
    public final CommonMenuItemWithHintView firstMenuItem;

    @NonNull
    public final LinearLayout menuContainer;

    @NonNull
    public final RoundLinearLayout roundedPanel;

    @NonNull
    public final CommonMenuItemWithHintView secondMenuItem;

    @NonNull
    public final CommonMenuItemWithHintView thirdMenuItem;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final CommonMenuItemWithHintView notificationStatusItem;

    @NonNull
    public final CommonMenuItemWithHintView fourthMenuItem;

    @NonNull
    public final CommonMenuItemWithHintView phoneNumberItem;

    @NonNull
    public final CommonMenuItemWithHintView fifthMenuItem;

    @NonNull
    public final TitleBar titleBar;

    @Bindable
    protected SettingsActivity activity;

    /**
     * The subclass passes 2 for _localFieldCount, one slot each for the phone number and the
     * notification status sources.
     */
    protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CommonMenuItemWithHintView firstMenuItem, LinearLayout menuContainer,
            RoundLinearLayout roundedPanel, CommonMenuItemWithHintView secondMenuItem,
            CommonMenuItemWithHintView thirdMenuItem, TextView titleLabel,
            CommonMenuItemWithHintView notificationStatusItem,
            CommonMenuItemWithHintView fourthMenuItem, CommonMenuItemWithHintView phoneNumberItem,
            CommonMenuItemWithHintView fifthMenuItem, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstMenuItem = firstMenuItem;
        this.menuContainer = menuContainer;
        this.roundedPanel = roundedPanel;
        this.secondMenuItem = secondMenuItem;
        this.thirdMenuItem = thirdMenuItem;
        this.titleLabel = titleLabel;
        this.notificationStatusItem = notificationStatusItem;
        this.fourthMenuItem = fourthMenuItem;
        this.phoneNumberItem = phoneNumberItem;
        this.fifthMenuItem = fifthMenuItem;
        this.titleBar = titleBar;
    }

    /**
     * Implementations store the activity and request a rebind; null is allowed and clears click
     * handling and the hint values.
     */
    public abstract void setActivity(@Nullable SettingsActivity activity);

    @Nullable
    public SettingsActivity getActivity() {
        return activity;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so callers with a parent never pass
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.t and returns the concrete binding registered for that
        // layout.
        return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.t, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the root is neither attached nor given parent layout params.
        return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.t, null, false, component);
    }

    public static ActivitySettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from R.layout.t, otherwise the cast of the returned binding fails.
        return (ActivitySettingsBinding)bind(component, view, R.layout.t);
    }
}
