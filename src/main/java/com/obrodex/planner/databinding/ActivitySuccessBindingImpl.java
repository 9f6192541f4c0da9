/*
 * Binds a success screen to a SuccessActivity host: the host's title bar text, subtitle, header
 * title and button name are copied into the views, and a click on the action button calls back
 * into the host. setHost stores the host, sets a dirty bit and schedules a rebind. executeBindings
 * later takes and clears the dirty bits under the object lock and pushes fresh values only for the
 * bits it found. The click callback reads the host at click time, so a host set after inflation
 * still receives clicks.
 */
package com.obrodex.planner.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.BindingClickListener;

public class ActivitySuccessBindingImpl extends ActivitySuccessBinding implements BindingClickListener.ClickCallback {

    /**
     * Both tables are null, so there are no included layouts, and every view in the five binding
     * slots is located by its tag rather than by an id table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    // dirty flag
    private  long mDirtyFlags = -1L;
    public ActivitySuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects slots 0 to 4 from the inflated tree; the private constructor casts each slot to
        // the view type in the order the base constructor declares.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are registered, which is why onFieldChange
        // has no cases.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.obrodex.planner.views.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find each view, so they are not left on the
        // views.
        this.actionButton.setTag(null);
        this.messageText.setTag(null);
        this.contentLayout.setTag(null);
        this.titleBar.setTag(null);
        this.detailText.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback = new BindingClickListener(this, 1);
        // Runs last, after the fields and listener exist, so the first rebind can set text and
        // attach the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because 0x2 alone already enables every block in
                // executeBindings.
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
        // Id 3 is the only variable this binding accepts; any other id returns false and stores
        // nothing.
        if (3 == variableId) {
            setHost((com.obrodex.planner.module.settings.activity.SuccessActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHost(@Nullable com.obrodex.planner.module.settings.activity.SuccessActivity Host) {
        // The host is stored before the dirty bit is set, so a rebind triggered by that bit reads
        // the new host.
        this.host = Host;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x3 mask, so text and visibility refresh, but the click
            // listener is not reattached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fromHost != null
        boolean fromHostJavaLangObjectNull = false;
        // fromHost
        com.obrodex.planner.module.settings.activity.SuccessActivity fromHost = host;



        // The host is copied into a local first; if it is null the click is dropped without error.
        fromHostJavaLangObjectNull = (fromHost) != (null);
        if (fromHostJavaLangObjectNull) {



            fromHost.finishWithSuccess();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits in one locked step, so a setHost that arrives during
        // binding sets a fresh bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // host.getButtonName()
        java.lang.String hostGetButtonName = null;
        // TextUtils.isEmpty(host.getButtonName()) ? View.INVISIBLE : View.VISIBLE
        int hostButtonVisibility = 0;
        // host
        com.obrodex.planner.module.settings.activity.SuccessActivity host = this.host;
        // host != null
        boolean hostJavaLangObjectNull = false;
        // host.getTitleBarText()
        java.lang.String hostGetTitleBarText = null;
        // host.getSubTitle()
        java.lang.String hostGetSubTitle = null;
        // host.getHeaderTitle()
        java.lang.String hostGetHeaderTitle = null;
        // TextUtils.isEmpty(host.getButtonName())
        boolean hostButtonNameEmpty = false;

        // 0x3 means either the host changed or a full invalidation is pending.
        if ((dirtyFlags & 0x3L) != 0) {

            hostJavaLangObjectNull = (host) != (null);
            // With a null host, all four strings stay null, so the views below are cleared.
            if (hostJavaLangObjectNull) {




                hostGetButtonName = host.getButtonName();
                hostGetSubTitle = host.getSubTitle();
                hostGetHeaderTitle = host.getHeaderTitle();
                hostGetTitleBarText = host.getTitleBarText();
            }

            hostButtonNameEmpty = TextUtils.isEmpty(hostGetButtonName);
            if ((dirtyFlags & 0x3L) != 0) {
                if (hostButtonNameEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // An empty or null button name makes the button INVISIBLE, which keeps its layout
            // space. For example, "" or a null host gives INVISIBLE, while "Done" gives VISIBLE.
            hostButtonVisibility = (hostButtonNameEmpty) ? (View.INVISIBLE) : (View.VISIBLE);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, hostGetButtonName);
            this.actionButton.setVisibility(hostButtonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, hostGetSubTitle);
            this.titleBar.setTitle(hostGetTitleBarText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, hostGetHeaderTitle);
        }
        // The listener object never changes, so it is attached only on a full invalidation, not on
        // every host change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionButton.setOnClickListener(mCallback);
        }
    }
    /* flag mapping
        flag 0 (0x1L): host
        flag 1 (0x2L): null
        flag 2 (0x4L): host.buttonName is not empty
        flag 3 (0x8L): host.buttonName is empty
    flag mapping end*/
}
