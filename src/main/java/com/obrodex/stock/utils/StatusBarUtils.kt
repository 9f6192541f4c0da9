/*
 * Sets the status bar's colour and whether its icons are light or dark; most entry points are
 * wrappers funnelling into setStatusBarColor and setLightStatusBar, which ends in
 * applyStatusBarStyle(Window, ...) using WindowInsetsControllerCompat. applyImmersive instead uses
 * systemUiVisibility flags plus padding on the content view. A null dark-text or nav-bar argument
 * leaves that appearance as it is.
 */
package com.obrodex.stock.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 状态栏颜色、高度与亮色/暗色文字的设置。
 * isLight/isDarkText/isDarkFont 为 true 时状态栏文字为深色。
 */
object StatusBarUtils {

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Reads the platform's own status_bar_height dimen; 0 when the resource is not found.
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    @JvmStatic
    @JvmOverloads
    fun setStatusBarColor(activity: Activity, color: Int, isDarkText: Boolean? = null) {
        val window = activity.window
        // statusBarColor only takes effect while the window draws its system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        isDarkText?.let { setLightStatusBar(activity, it) }
    }

    @JvmStatic
    @JvmOverloads
    fun setLightStatusBar(activity: Activity, isLight: Boolean, isLightNavBar: Boolean? = null) {
        applyStatusBarStyle(activity.window, isLight, isLightNavBar)
    }

    @JvmStatic
    fun setStatusBarDarkMode(activity: Activity, isDarkText: Boolean, isDarkNavBar: Boolean) =
        setLightStatusBar(activity, isDarkText, isDarkNavBar)

    @JvmStatic
    fun setLightMode(activity: Activity, isLight: Boolean, isLightNavBar: Boolean) =
        setLightStatusBar(activity, isLight, isLightNavBar)

    /** 设置状态栏颜色与文字颜色：isLightMode 或 darkMode(=!isLightMode) */
    @JvmStatic
    fun applyStatusBar(activity: Activity, color: Int, isLightMode: Boolean? = null, darkMode: Boolean? = null) =
        setStatusBarColor(activity, color, isLightMode ?: darkMode?.not())

    @JvmStatic
    fun setStatusBar(activity: Activity, color: Int, darkText: Boolean) =
        setStatusBarColor(activity, color, darkText)

    @JvmStatic
    fun setStatusBarStyle(activity: Activity, color: Int, isDarkFont: Boolean) =
        setStatusBarColor(activity, color, isDarkFont)

    /** 跟随当前主题：非夜间模式使用深色文字 */
    @JvmStatic
    fun applyStatusBarStyle(activity: Activity) {
        // Night means the uiMode night bits equal UI_MODE_NIGHT_YES; then light text is set,
        // otherwise dark.
        val night = (activity.resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
        setLightStatusBar(activity, !night)
    }

    @JvmStatic
    @JvmOverloads
    fun applyStatusBarStyle(window: Window, isLightStatusBar: Boolean, isLightNavBar: Boolean? = null) {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = isLightStatusBar
        // The navigation bar is touched only when a value is passed.
        isLightNavBar?.let { controller.isAppearanceLightNavigationBars = it }
    }

    /** 内容延伸到状态栏下方，topOffset为内容的顶部留白 */
    @JvmStatic
    fun applyImmersive(window: Window, topOffset: Int, color: Int, drawBehind: Boolean) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        if (drawBehind) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.findViewById<View>(android.R.id.content)?.setPadding(0, topOffset, 0, 0)
        }
    }
}
