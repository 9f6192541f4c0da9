/*
 * Concrete binding for R.layout.s that locates its views and passes them to
 * ActivityPhotoPreviewBinding; the layout declares no variables and observes nothing. The public
 * constructor calls mapBindings to collect five views into an array, and the private constructor
 * hands them to the base class in field order. The dirty-flag methods keep the usual rebind cycle:
 * invalidateAll marks a bind as pending, and executeBindings clears it because there is nothing to
 * write into the views.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.obrodex.planner.R;

public class ActivityPhotoPreviewBindingImpl extends ActivityPhotoPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the mapBindings array; slot 0 is the root, and slots 1 to 4
        // come from these four ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.f3, 1);
        sViewsWithIds.put(R.id.j3, 2);
        sViewsWithIds.put(R.id.g4, 3);
        sViewsWithIds.put(R.id.P1, 4);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityPhotoPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for five slots, matching the root plus the four ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPhotoPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 reserves no observable slots; array order differs from field order, e.g.
        // bindings[4] becomes viewPager while bindings[1] becomes frameContainer.
        super(bindingComponent, root, 0
            , (ViewPager) bindings[4]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, then setRootTag ties the root
        // view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags starts at 0x1 here instead of all ones,
        // and a first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses; any nonzero value makes
                // hasPendingBindings report true.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound into views, so a pending pass only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
