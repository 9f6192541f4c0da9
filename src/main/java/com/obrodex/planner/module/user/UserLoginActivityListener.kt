package com.obrodex.planner.module.user

import android.app.Activity
import app.bus.unregisterLifecycleListener
import com.obrodex.stock.common.ActivityLifecycleListener

/**
 * Runs the callback once the activity comes back after having paused, then unregisters itself.
 */
class UserLoginActivityListener(private val loginActivity: Activity, private val callback: (() -> Unit)?)
    : ActivityLifecycleListener(loginActivity) {

    private var paused: Boolean = false

    override fun handlePause() {
        paused = true
    }

    override fun handleResume() {
        if (!paused) {
            return
        }
        callback?.invoke()
        loginActivity.unregisterLifecycleListener(this)
    }
}
