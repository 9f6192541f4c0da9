/*
 * Connects the area-code search screen's views to behaviour. A text watcher, a focus listener and
 * a click listener are created once, attached on the first full rebind, and each routes back into
 * one of the _internalCallback methods. The watcher and the focus handler both set clearIcon's
 * visibility from searchInput's length, and a tap on cancelText finishes the bound activity.
 * pendingBindings is a bit set guarded by this, where 0x2 asks for the listeners to be attached
 * and 0x1 records that the activity changed. The handlers read their fields at call time, so they
 * see the current activity without a rebind.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.planner.R;
import com.obrodex.planner.generated.callback.AfterTextChanged;
import com.obrodex.planner.module.user.activity.AreaCodePickActivity;
import com.obrodex.planner.views.LettersIndexSideBarView;
import com.obrodex.planner.views.NoCopyCutShareEditText;
import com.obrodex.planner.views.TitleBar;

import callback.BindingClickListener;
import callback.BindingFocusListener;

public class ActivityAreaCodePickBindingImpl extends ActivityAreaCodePickBinding implements AfterTextChanged.TextChangedCallbackHandler, BindingFocusListener.FocusCallbackHandler, BindingClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        // Views reached by id fill slots 3 to 8; slots 0 to 2 hold the root layout, searchInput
        // and cancelText, whose tags the constructor clears.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.title_bar, 3);
        viewIdToIndex.put(R.id.search_layout, 4);
        viewIdToIndex.put(R.id.clear_icon, 5);
        viewIdToIndex.put(R.id.area_list, 6);
        viewIdToIndex.put(R.id.letter_side_bar, 7);
        viewIdToIndex.put(R.id.header_text, 8);
    }

    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged textWatcher;
    @Nullable
    private final View.OnFocusChangeListener focusListener;
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Kept only in this class because the base class declares no field for the root LinearLayout
     * in slot 0.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets it to 2.
     */
    private long pendingBindings = -1;

    public ActivityAreaCodePickBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 sizes the bindings array to hold slots 0 through 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdToIndex));
    }

    private ActivityAreaCodePickBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[8]
            , (RecyclerView) bindings[6]
            , (ImageView) bindings[5]
            , (NoCopyCutShareEditText) bindings[1]
            , (LettersIndexSideBarView) bindings[7]
            , (TitleBar) bindings[3]
            );
        this.cancelText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchInput.setTag(null);
        setRootTag(root);
        // listeners
        textWatcher = new com.obrodex.planner.generated.callback.AfterTextChanged(this, 1);
        focusListener = new BindingFocusListener(this, 2);
        clickListener = new BindingClickListener(this, 3);
        // Schedules the first executeBindings, which is the step that attaches these three
        // listeners to their views.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending 0x1 bit, which is harmless because 0x2 already triggers
                // everything executeBindings does.
                pendingBindings = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingBindings != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id setActivity reports with notifyPropertyChanged; any other id returns false
        // without side effects.
        if (1 == variableId) {
            setActivity((AreaCodePickActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable AreaCodePickActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // executeBindings never tests bit 0x1, so this rebind only clears flags; the click
            // handler reads the new activity on its next call.
            pendingBindings |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock lets a change made during binding mark a
            // fresh pass.
            dirtyFlags = pendingBindings;
            pendingBindings = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.cancelText.setOnClickListener(this.clickListener);
            this.searchInput.setOnFocusChangeListener(this.focusListener);
            // Only the after-text callback is installed; the before-text, on-text and
            // inverse-binding hooks are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)textWatcher, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callback impls
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // clearIcon
        android.widget.ImageView clearIcon = this.clearIcon;
        // Typing "86" leaves a length of 2, so the icon becomes VISIBLE, and deleting back to ""
        // makes it INVISIBLE; this path does not look at focus, unlike the focus handler below.
        if (clearIcon != null) {
            // searchInput
            android.widget.TextView searchInput = this.searchInput;
            if (searchInput != null) {
                // the clear icon is hidden while the search text is empty
                clearIcon.setVisibility(searchInput.length() == 0 ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
            }
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        com.obrodex.planner.module.user.activity.AreaCodePickActivity activity = this.activity;

        // With no activity set, tapping cancelText does nothing.
        if (activity != null) {
            // activity.finish()
            activity.finish();
        }
    }
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // clearIcon
        android.widget.ImageView clearIcon = this.clearIcon;
        if (clearIcon != null) {
            // Losing focus hides the icon even if text remains, and regaining focus with "86" in
            // the box shows it again.
            if (callbackArg_1) {
                // searchInput
                android.widget.TextView searchInput = this.searchInput;
                if (searchInput != null) {
                    // the clear icon shows only while focused and holding text
                    clearIcon.setVisibility(searchInput.length() > 0 ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
                }
            }
            else {
                clearIcon.setVisibility(android.view.View.INVISIBLE);
            }
        }
    }
}
