package com.obrodex.stock.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.WindowManager
import android.content.res.Resources

/**
 * 屏幕尺寸、dp/px换算与Activity状态相关的工具方法。
 */
object ActivityUtils {

    private fun density(context: Context? = null): Float =
        (context?.resources ?: Resources.getSystem()).displayMetrics.density

    /** dp转px，默认使用appContext的屏幕密度 */
    @JvmStatic
    @JvmOverloads
    fun dpToPx(dp: Float, context: Context? = null): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, (context?.resources ?: Resources.getSystem()).displayMetrics).toInt()

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun px2dp(px: Float): Float = px / density()

    @JvmStatic
    fun px2dp(px: Int): Float = px2dp(px.toFloat())

    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getScreenWidth(context: Context): Int = screenWidth(context)

    @JvmStatic
    fun getScreenHeight(context: Context): Int = screenHeight(context)

    @JvmStatic
    fun findActivity(context: Context?): Activity? = ActivityUtils2.findActivity(context)

    /** Activity未结束且未销毁 */
    @JvmStatic
    fun isActive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun getBrand(context: Context?): String = Build.BRAND ?: ""

    @JvmStatic
    fun getNetworkType(context: Context): NetworkUtils.NetType = NetworkUtils.netType(context)

    /** 页面跟随软键盘调整大小 */
    @JvmStatic
    fun setupWindow(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
