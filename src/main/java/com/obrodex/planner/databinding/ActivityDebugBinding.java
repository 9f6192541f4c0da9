/*
 * Declares the view references and the single bindable variable for the debug screen's layout. It
 * also provides static bind and inflate helpers that either attach a binding to an existing view
 * tree or inflate a new one. The variable holds a DebugActivity, and a concrete subclass supplies
 * setViewModel and passes the views in constructor order. Every public factory funnels into the
 * library's bind or inflateInternal with the layout resource R.layout.d, using the default
 * DataBindingComponent when none is given.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.debug.DebugActivity;
import com.obrodex.planner.views.TitleBar;
import com.obrodex.planner.views.commmon_menu.CommonMenuItemWithHintView;
import com.obrodex.planner.views.commmon_menu.CommonMenuItemWithSwitchView;

public abstract class ActivityDebugBinding extends ViewDataBinding {

    /**
     * Every view field is assigned once from the matching constructor argument, so a subclass must
     * pass its views in exactly this parameter order.
     */
    @NonNull
    public final CommonMenuItemWithHintView firstHintItem;

    @NonNull
    public final CommonMenuItemWithHintView secondHintItem;

    @NonNull
    public final CommonMenuItemWithSwitchView firstSwitchItem;

    @NonNull
    public final CommonMenuItemWithHintView thirdHintItem;

    @NonNull
    public final CommonMenuItemWithHintView fourthHintItem;

    @NonNull
    public final CommonMenuItemWithSwitchView secondSwitchItem;

    @NonNull
    public final CommonMenuItemWithSwitchView thirdSwitchItem;

    @NonNull
    public final CommonMenuItemWithHintView fifthHintItem;

    @NonNull
    public final CommonMenuItemWithSwitchView fourthSwitchItem;

    @NonNull
    public final CommonMenuItemWithHintView sixthHintItem;

    @NonNull
    public final CommonMenuItemWithHintView seventhHintItem;

    @NonNull
    public final CommonMenuItemWithHintView eighthHintItem;

    @NonNull
    public final CommonMenuItemWithHintView ninthHintItem;

    @NonNull
    public final CommonMenuItemWithSwitchView fifthSwitchItem;

    @NonNull
    public final CommonMenuItemWithSwitchView sixthSwitchItem;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final CommonMenuItemWithHintView tenthHintItem;

    @NonNull
    public final CommonMenuItemWithHintView eleventhHintItem;

    @NonNull
    public final CommonMenuItemWithSwitchView seventhSwitchItem;

    @Bindable
    protected DebugActivity mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass may register;
     * the implementation passes 0.
     */
    protected ActivityDebugBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommonMenuItemWithHintView firstHintItem, CommonMenuItemWithHintView secondHintItem,
        CommonMenuItemWithSwitchView firstSwitchItem, CommonMenuItemWithHintView thirdHintItem,
        CommonMenuItemWithHintView fourthHintItem, CommonMenuItemWithSwitchView secondSwitchItem,
        CommonMenuItemWithSwitchView thirdSwitchItem, CommonMenuItemWithHintView fifthHintItem,
        CommonMenuItemWithSwitchView fourthSwitchItem, CommonMenuItemWithHintView sixthHintItem,
        CommonMenuItemWithHintView seventhHintItem, CommonMenuItemWithHintView eighthHintItem,
        CommonMenuItemWithHintView ninthHintItem, CommonMenuItemWithSwitchView fifthSwitchItem,
        CommonMenuItemWithSwitchView sixthSwitchItem, TitleBar titleBar,
        CommonMenuItemWithHintView tenthHintItem, CommonMenuItemWithHintView eleventhHintItem,
        CommonMenuItemWithSwitchView seventhSwitchItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstHintItem = firstHintItem;
        this.secondHintItem = secondHintItem;
        this.firstSwitchItem = firstSwitchItem;
        this.thirdHintItem = thirdHintItem;
        this.fourthHintItem = fourthHintItem;
        this.secondSwitchItem = secondSwitchItem;
        this.thirdSwitchItem = thirdSwitchItem;
        this.fifthHintItem = fifthHintItem;
        this.fourthSwitchItem = fourthSwitchItem;
        this.sixthHintItem = sixthHintItem;
        this.seventhHintItem = seventhHintItem;
        this.eighthHintItem = eighthHintItem;
        this.ninthHintItem = ninthHintItem;
        this.fifthSwitchItem = fifthSwitchItem;
        this.sixthSwitchItem = sixthSwitchItem;
        this.titleBar = titleBar;
        this.tenthHintItem = tenthHintItem;
        this.eleventhHintItem = eleventhHintItem;
        this.seventhSwitchItem = seventhSwitchItem;
    }

    /**
     * The implementation stores the value and schedules a rebind. Passing null there removes the
     * click listeners on the next pass.
     */
    public abstract void setViewModel(
        @Nullable
        DebugActivity viewModel);

    @Nullable
    public DebugActivity getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the app-wide default component, which may be null.
     */
    public static ActivityDebugBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDebugBinding bind(@NonNull View view, @Nullable Object component) {
        // Asks the library for the binding of R.layout.d on this view. The cast assumes that
        // layout maps to this class.
        return (ActivityDebugBinding) bind(component, view, R.layout.d);
    }

    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument form with a null parent and attachToRoot false, so the
        // result is not attached to any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityDebugBinding) inflateInternal(inflater, R.layout.d, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate variants end here, inflating R.layout.d with the given parent and attach
        // flag.
        return (ActivityDebugBinding) inflateInternal(inflater, R.layout.d, root, attachToRoot, component);
    }
}
