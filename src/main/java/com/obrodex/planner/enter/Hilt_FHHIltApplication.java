/*
 * Application base class that holds the root dependency graph and injects the application once at
 * startup. ApplicationComponentManager keeps a supplier that builds the graph with this
 * application as context. generatedComponent() returns that graph, and inject() casts it to
 * ApplicationInjector.
 */
package com.obrodex.planner.enter;

import androidx.annotation.CallSuper;

import components.ApplicationInjector;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FHHIltApplication extends FHApplication implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier only describes how to build the graph; the manager calls it when
   * generatedComponent() needs the component.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return AppComponent.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_FHHIltApplication.this))
              .build();
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  protected void inject() {
    // The flag makes a second inject() call, from onCreate or a subclass, do nothing.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectApplication((FHHIltApplication) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onCreate() {
    // Injection runs before super.onCreate(), so the superclass's onCreate already sees injected
    // members.
    inject();
    super.onCreate();
  }
}
