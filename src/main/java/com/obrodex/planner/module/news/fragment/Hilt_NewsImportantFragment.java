/*
 * Gives NewsImportantFragment a component-aware context and injects its dependencies once per
 * instance. Either onAttach overload creates the context wrapper and then injects through the
 * lazily built FragmentComponentManager's component, cast to NewsImportantFragmentInjector.
 * getContext and the cloned layout inflater expose wrapped contexts, and the ViewModel factory is
 * wrapped by Hilt's fragment factory. Reattaching to a different activity is rejected.
 */
package com.obrodex.planner.module.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.obrodex.stock.base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import injection.NewsImportantFragmentInjector;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NewsImportantFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;

    /**
     * Read from the FragmentGetContextFix flag when the wrapper is first built. It decides whether
     * getContext keeps returning the wrapper once super.getContext() is null.
     */
    private boolean baseContextAvailable;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            baseContextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null when no base context exists and the flag is off. This covers calls before
        // attach and calls after detach.
        if (super.getContext() == null && !baseContextAvailable) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
            super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned in a wrapper context, so inflated views can reach this fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Flag is set first, so injection runs only once even though onAttach may run again.
            injected = true;
            ((NewsImportantFragmentInjector) generatedComponent()).inject((NewsImportantFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when an existing wrapper points at a different activity than the one now
        // attaching, such as a retained fragment moved from activity A to activity B.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }
}
