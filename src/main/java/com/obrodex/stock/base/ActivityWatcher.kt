/*
 * Declares an availability flag and a way to bind an Activity.
 */
package com.obrodex.stock.base

import android.app.Activity

interface ActivityWatcher {
    val isAvailable: Boolean
    fun bindActivity(activity: Activity)
}
