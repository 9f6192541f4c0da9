/*
 * Exposes dp-to-px conversion to Java callers by delegating to ActivityUtils.dpToPx.
 */
package com.obrodex.stock.utils

object DimensionUtils {

    @JvmStatic
    fun dpToPx(dp: Float): Int = ActivityUtils.dpToPx(dp)
}
