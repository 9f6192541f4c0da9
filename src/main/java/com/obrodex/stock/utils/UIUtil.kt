/*
 * Converts dip to px: dip2px delegates to ActivityUtils, while dip2pxFloat multiplies by density,
 * so 10 at density 3.0 gives 30f.
 */
package com.obrodex.stock.utils

import android.content.Context
import android.content.res.Resources

object UIUtil {

    @JvmStatic
    fun dip2px(dip: Float): Int = ActivityUtils.dpToPx(dip)

    @JvmStatic
    @JvmOverloads
    fun dip2pxFloat(dip: Float, context: Context? = null): Float =
        dip * (context?.resources ?: Resources.getSystem()).displayMetrics.density
}
