package com.obrodex.stock.base

import android.app.Activity
import okhttp3.internal.Util

/**
 * Builds a human-readable Activity description for log messages.
 */
fun Activity.logString(): String = run {
    "${javaClass.simpleName}@${Util.toHexString(hashCode())};"
}
