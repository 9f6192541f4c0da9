/*
 * Looks up a package's launch intent and copies data and extras from one Intent onto another.
 */
package com.obrodex.stock.utils

import android.content.Context
import android.content.Intent

object LaunchIntentHelper {

    @JvmStatic
    fun getLaunchIntent(context: Context, packageName: String): Intent? =
        context.packageManager.getLaunchIntentForPackage(packageName)

    /** 把来源Intent的data与extras带到目标Intent */
    @JvmStatic
    fun transfer(from: Intent?, to: Intent) {
        from ?: return
        // The target's data is overwritten even when the source has none, while extras are merged,
        // with source keys replacing equal keys.
        to.data = from.data
        copyExtras(from, to)
    }

    @JvmStatic
    fun copyExtras(from: Intent, to: Intent) {
        from.extras?.let { to.putExtras(it) }
    }
}
