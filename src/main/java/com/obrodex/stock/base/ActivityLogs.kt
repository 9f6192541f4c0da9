package com.obrodex.stock.base

import android.app.Activity
import okhttp3.internal.toHexString

/**
 * Builds a human-readable Activity description for log messages.
 */
fun Activity.describe(): String = run {
    "${javaClass.simpleName}@${hashCode().toHexString()};"
}
