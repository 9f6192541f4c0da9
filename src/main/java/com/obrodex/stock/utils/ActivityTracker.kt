/*
 * Keeps a set of weak references to live BaseActivity instances by listening to application-wide
 * activity lifecycle callbacks. register must run before activities are created, or earlier
 * activities are never tracked. An activity is added when it is created and removed when it is
 * destroyed. The weak references mean the set does not keep a destroyed activity in memory.
 */
package com.obrodex.stock.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.log.AppLogger
import com.obrodex.stock.base.BaseActivity
import java.lang.ref.WeakReference

private const val TAG = "ActivityRecreateUtils"

/** Activity生命周期跟踪器，用于管理存活的BaseActivity */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    /** 存活BaseActivity弱引用集合 */
    private val activities = mutableSetOf<WeakReference<Activity>>()

    /** Finishes every live tracked activity and forgets them (the app exits). */
    fun clear() {
        activities.mapNotNull { it.get() }.forEach { it.finish() }
        activities.clear()
    }

    /** 注册Activity生命周期回调到Application */

    fun register(application: Application) {
        // Passes this singleton as the callback, so every activity in the process reports to the
        // one shared set.
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppLogger.info(TAG, "onActivityCreated(activity=${activity})")
        if (activity is BaseActivity) {
            // Activities that are not BaseActivity are logged but never added.
            activities.add(WeakReference(activity))
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        AppLogger.info(TAG, "onActivityDestroyed(activity=${activity})")
        // Removal matches the referent by equality. A reference whose activity has already been
        // collected returns null, never matches, and stays in the set.
        activities.removeIf { it.get() == activity}
    }

    /**
     * The remaining lifecycle callbacks are required by the interface and do nothing here.
     */
    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }
}
