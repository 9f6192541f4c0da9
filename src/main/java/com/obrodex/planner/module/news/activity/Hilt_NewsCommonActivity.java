/*
 * Injects NewsCommonActivity's dependencies once, as soon as the activity's context becomes
 * available. The constructor registers a context listener. On the first callback, injectIfNeeded
 * takes the component from a lazily created ActivityComponentManager, casts it to
 * NewsActivityInjector and injects the activity. The same component backs generatedComponent, and
 * the default ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.obrodex.planner.module.news.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.obrodex.stock.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NewsCommonActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so that the double-checked locking in getComponentManager hands other threads a
     * fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_NewsCommonActivity() {
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so a repeated context callback skips injection instead of
            // injecting twice.
            injected = true;
            ((NewsActivityInjector) generatedComponent()).inject((NewsCommonActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
            super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
