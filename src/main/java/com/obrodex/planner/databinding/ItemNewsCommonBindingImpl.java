/*
 * Applies one news bean to a news list row. The bean's title goes to the title view and its date
 * to the author view. Its source goes to the subtitle view, which is hidden when the source is
 * empty. A setData call or a full refresh marks mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears the bits under the lock and refreshes all three texts together. The icon,
 * container and timestamp views are located by id but never written here.
 */
package com.obrodex.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;

import app.feed.NewsCommonItemBean;

public class ItemNewsCommonBindingImpl extends ItemNewsCommonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These three ids get slots 4 to 6 only so the views can be found and exposed as fields.
        // No binding expression touches them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.news_icon, 4);
        sViewsWithIds.put(R.id.news_container, 5);
        sViewsWithIds.put(R.id.news_timestamp, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemNewsCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemNewsCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since no observable fields are watched. In the argument order, slot
        // 4 is the icon, 5 the container, 2 the subtitle, 3 the author, 6 the timestamp and 1 the
        // title.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.author.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Assigning it drops any pending data bit, since a
                // full pass rewrites every bound view anyway.
                mDirtyFlags = 0x2L;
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
        // Only id 2 is accepted. Any other id returns false and leaves mData unchanged.
        if (2 == variableId) {
            setData((NewsCommonItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable NewsCommonItemBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewsCommonItemBean Data = mData;
        boolean dataSourceEmpty = false;
        java.lang.String dataDate = null;
        java.lang.String dataSource = null;
        int subtitleVisibility = 0;
        java.lang.String dataTitle = null;

        // Mask 0x3 matches either the data bit 0x1 or the full-refresh bit 0x2, so any pending
        // change rewrites all three texts.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Data != null) {
                    // read Data.getTitle()
                    dataTitle = Data.getTitle();
                    // read Data.getDate()
                    dataDate = Data.getDate();
                    // read Data.getSource()
                    dataSource = Data.getSource();
                }


                // A null source counts as not empty, so the subtitle stays visible with no text.
                // Only an empty string hides it.
                if (dataSource != null) {
                    // read Data.getSource().isEmpty()
                    dataSourceEmpty = dataSource.isEmpty();
                }
            if((dirtyFlags& 0x3L) != 0) {
                if(dataSourceEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read Data.getSource().isEmpty() ? View.GONE : View.VISIBLE
                subtitleVisibility = ((dataSourceEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, dataSource);
            this.subtitle.setVisibility(subtitleVisibility);
            // The author view receives the bean's date string, not an author value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.author, dataDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.source is not empty
        flag 3 (0x8L): data.source is empty
    flag mapping end*/
}
