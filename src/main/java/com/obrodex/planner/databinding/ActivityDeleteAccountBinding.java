/*
 * Exposes typed references to every view in the delete-account layout, which has no bindable
 * variables. Static helpers either bind an existing view tree or inflate the layout resource
 * R.layout.e. All factory methods go through the library's bind or inflateInternal, using the
 * default DataBindingComponent when none is passed. The concrete subclass must supply the views to
 * the constructor in its parameter order.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.views.TitleBar;
import com.obrodex.stock.uikit.roundview.RoundTextView;

public abstract class ActivityDeleteAccountBinding extends ViewDataBinding {

    /**
     * Every view field is final and set once by the constructor. The subclass's binding pass never
     * changes any of them.
     */
    @NonNull
    public final CheckBox agreeCheckBox;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final RoundTextView submitButton;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    @NonNull
    public final TextView textFourth;

    @NonNull
    public final TextView textFifth;

    @NonNull
    public final TextView textSixth;

    @NonNull
    public final TextView textSeventh;

    @NonNull
    public final TextView textEighth;

    @NonNull
    public final TextView textNinth;

    @NonNull
    public final TextView textTenth;

    @NonNull
    public final TextView textEleventh;

    @NonNull
    public final TextView textTwelfth;

    @NonNull
    public final RoundTextView cancelButton;

    @NonNull
    public final TextView footerText;

    /**
     * _localFieldCount is the number of observable slots the subclass may register; the
     * implementation passes 0.
     */
    protected ActivityDeleteAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox agreeCheckBox, ConstraintLayout rootLayout, ImageView closeImage,
        TitleBar titleBar, RoundTextView submitButton, TextView textFirst, TextView textSecond,
        TextView textThird, TextView textFourth, TextView textFifth, TextView textSixth,
        TextView textSeventh, TextView textEighth, TextView textNinth, TextView textTenth,
        TextView textEleventh, TextView textTwelfth, RoundTextView cancelButton,
        TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeCheckBox = agreeCheckBox;
        this.rootLayout = rootLayout;
        this.closeImage = closeImage;
        this.titleBar = titleBar;
        this.submitButton = submitButton;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
        this.textEighth = textEighth;
        this.textNinth = textNinth;
        this.textTenth = textTenth;
        this.textEleventh = textEleventh;
        this.textTwelfth = textTwelfth;
        this.cancelButton = cancelButton;
        this.footerText = footerText;
    }

    public static ActivityDeleteAccountBinding bind(@NonNull View view) {
        // Uses the default component, which is null unless the app has set one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeleteAccountBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Asks the library for the binding of R.layout.e on this view. The cast assumes that
        // layout maps to this class.
        return (ActivityDeleteAccountBinding) bind(component, view, R.layout.e);
    }

    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, through the two-argument form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityDeleteAccountBinding) inflateInternal(inflater, R.layout.e, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate variant ends here, with R.layout.e and the given parent and attach flag.
        return (ActivityDeleteAccountBinding) inflateInternal(inflater, R.layout.e, root, attachToRoot, component);
    }
}
