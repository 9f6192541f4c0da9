/*
 * Wires the about-us screen's five menu items to the view model. Each item gets a click listener
 * that carries a numeric id, and every click lands in _internalCallbackOnClick, which switches on
 * that id and calls the matching AboutUsViewModel method with the clicked view. Shared state lives
 * in pendingBindings, a bit set guarded by this: bit 0x2 asks for a full rebind and bit 0x1
 * records that the view model changed. The constructor maps the views, builds the listeners and
 * then calls invalidateAll, so the first executeBindings attaches them. Because the handler reads
 * this.viewmodel at click time, swapping the model needs no re-attachment.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.settings.viewmodel.AboutUsViewModel;
import com.obrodex.planner.views.TitleBar;
import com.obrodex.planner.views.commmon_menu.CommonMenuItemWithHintView;

import callback.BindingClickListener;

public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        // Views found by id go to slots 6, 7 and 8 of the bindings array; slots 0 to 5 hold the
        // content layout and menu items whose tags the constructor clears.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.title_bar, 6);
        viewIdToIndex.put(R.id.logo_image, 7);
        viewIdToIndex.put(R.id.version_text, 8);
    }

    @Nullable
    private final View.OnClickListener onClickC;
    @Nullable
    private final View.OnClickListener onClickD;
    @Nullable
    private final View.OnClickListener onClickB;
    @Nullable
    private final View.OnClickListener onClickI;
    @Nullable
    private final View.OnClickListener onClickA;

    /**
     * Starts as -1 so every bit reads dirty until the constructor's invalidateAll narrows it to 2.
     */
    private long pendingBindings = -1;

    public ActivityAboutUsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 sizes the bindings array to hold every slot from 0 to 8 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdToIndex));
    }

    private ActivityAboutUsBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot order differs from field order: menuItemOne is slot 3 and menuItemThree is slot 1,
        // so this list and the layout must be kept in step.
        super(bindingComponent, root, 0
            , (CommonMenuItemWithHintView) bindings[3]
            , (CommonMenuItemWithHintView) bindings[4]
            , (CommonMenuItemWithHintView) bindings[1]
            , (CommonMenuItemWithHintView) bindings[2]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[7]
            , (TitleBar) bindings[6]
            , (TextView) bindings[8]
            , (CommonMenuItemWithHintView) bindings[5]
            );
        this.menuItemOne.setTag(null);
        this.menuItemTwo.setTag(null);
        this.menuItemThree.setTag(null);
        this.menuItemFour.setTag(null);
        this.contentLayout.setTag(null);
        this.menuItemFive.setTag(null);
        // Marks root as belonging to this binding so DataBindingUtil.getBinding on root returns
        // this instance.
        setRootTag(root);
        // listeners
        onClickC = new BindingClickListener(this, 1);
        onClickD = new BindingClickListener(this, 2);
        onClickB = new BindingClickListener(this, 4);
        onClickI = new BindingClickListener(this, 5);
        onClickA = new BindingClickListener(this, 3);
        // Without this call the listeners would never be attached, since executeBindings acts only
        // on bit 0x2.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because super received a count of 0, so there is
        // nothing to react to.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1 bit, which is harmless because 0x2
                // already covers everything executeBindings does.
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
        // 8 is the id setViewmodel reports through notifyPropertyChanged; any other id returns
        // false and leaves state untouched.
        if (8 == variableId) {
            setViewmodel((AboutUsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewmodel(@Nullable AboutUsViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings never tests it, so this rebind attaches
            // nothing; the new model is picked up when the next click reads this.viewmodel.
            pendingBindings |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change made while bindings run
            // sets fresh bits for the next pass.
            dirtyFlags = pendingBindings;
            pendingBindings = 0;
        }
        // Only a full invalidation attaches the five listeners; the listener objects are final, so
        // repeating this sets the same ones again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.menuItemOne.setOnClickListener(this.onClickA);
            this.menuItemTwo.setOnClickListener(this.onClickB);
            this.menuItemThree.setOnClickListener(this.onClickC);
            this.menuItemFour.setOnClickListener(this.onClickD);
            this.menuItemFive.setOnClickListener(this.onClickI);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        com.obrodex.planner.module.settings.viewmodel.AboutUsViewModel viewmodel = this.viewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;

        // With no view model set, every click is ignored; an id outside 1 to 5 also falls through
        // the switch without effect.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {
            switch(sourceId) {
                case 1: {
                    viewmodel.checkForUpdate(callbackArg_0);
                    break;
                }
                case 2: {
                    viewmodel.openDisclaimer(callbackArg_0);
                    break;
                }
                case 3: {
                    viewmodel.openUserService(callbackArg_0);
                    break;
                }
                case 4: {
                    viewmodel.openPrivacy(callbackArg_0);
                    break;
                }
                case 5: {
                    viewmodel.openDataSource(callbackArg_0);
                    break;
                }
            }
        }
    }
}
