/*
 * Declares a readiness check and a way to hand over an Activity.
 */
package com.obrodex.stock.base

import android.app.Activity

interface ActivityGuard {
    fun isReady(): Boolean
    fun attachActivity(activity: Activity)
}
