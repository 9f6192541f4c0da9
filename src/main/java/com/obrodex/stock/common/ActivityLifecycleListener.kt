/*
 * Funnels lifecycle events from two sources, Application.ActivityLifecycleCallbacks and an
 * androidx LifecycleEventObserver, into one set of no-argument hooks (create, start, resume,
 * pause, stop, destroy) that subclasses override. Every entry point is final, so both sources
 * reach the same hook for the same transition, and subclasses cannot intercept the callbacks
 * themselves. The hooks receive no activity or owner, so a subclass cannot tell which one raised
 * the event. If one instance is registered both ways, each hook runs once per source.
 */
package com.obrodex.stock.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

abstract class ActivityLifecycleListener(private val activity: Activity) : Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

    /**
     * The saved-state bundle is dropped here, so handleCreate cannot tell whether the activity is
     * being restored.
     */
    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        handleCreate()
    }

    /**
     * The hooks are empty by default, so a subclass overrides only the transitions it cares about.
     */
    open fun handleCreate() {

    }

    final override fun onActivityDestroyed(activity: Activity) {

        handleDestroy()
    }

    open fun handleDestroy() {

    }

    final override fun onActivityPaused(activity: Activity) {

        handlePause()
    }

    open fun handlePause() {}

    /**
     * The pre/post and save-state callbacks are final no-ops, so subclasses have no way to react
     * to them.
     */
    final override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    final override fun onActivityPostDestroyed(activity: Activity) {
    }

    final override fun onActivityPostPaused(activity: Activity) {
    }

    final override fun onActivityPostResumed(activity: Activity) {
    }

    final override fun onActivityPostSaveInstanceState(activity: Activity, outState: Bundle) {
    }

    final override fun onActivityPostStarted(activity: Activity) {
    }

    final override fun onActivityPostStopped(activity: Activity) {
    }

    final override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    final override fun onActivityPreDestroyed(activity: Activity) {
    }

    final override fun onActivityPrePaused(activity: Activity) {
    }

    final override fun onActivityPreResumed(activity: Activity) {
    }

    final override fun onActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
    }

    final override fun onActivityPreStarted(activity: Activity) {
    }

    final override fun onActivityPreStopped(activity: Activity) {
    }

    final override fun onActivityResumed(activity: Activity) {

        handleResume()
    }

    open fun handleResume() {}

    final override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {
    }

    final override fun onActivityStarted(activity: Activity) {

        handleStart()
    }

    open fun handleStart() {}

    final override fun onActivityStopped(activity: Activity) {

        handleStop()
    }

    open fun handleStop() {}

    final override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        // Lifecycle.Event.ON_ANY, the only other value, falls to the else branch and triggers
        // nothing.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                handleCreate()
            }
            Lifecycle.Event.ON_START -> {
                handleStart()
            }
            Lifecycle.Event.ON_RESUME -> {
                handleResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                handlePause()
            }
            Lifecycle.Event.ON_STOP -> {
                handleStop()
            }
            Lifecycle.Event.ON_DESTROY -> {
                handleDestroy()
            }

            else -> Unit
        }
    }
}
