/*
 * Applies the theme choice stored through AdIdStore (Light, Dark or System) to contexts and
 * answers dark-mode queries. wrapContext returns a configuration context with the night bits
 * forced for Light or Dark. On ON_START and ON_STOP of whatever lifecycle it observes, SkinManager
 * runs clearHuaweiResourceCache with the application instance, which may delete a cached
 * resource-ID file. Each method rereads the stored mode, so a changed choice applies on the next
 * call.
 */
package com.obrodex.stock.common

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.log.AppLogger
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.utils.AdIdStore
import com.obrodex.stock.utils.RomUtils

object SkinManager : LifecycleEventObserver {


    /**
     * In follow-system mode, the whole uiMode comes from the application configuration. The forced
     * modes keep the passed context's other uiMode bits, clear bits 0x30 and set the night flag;
     * for example, 0x21 becomes 0x01 before the OR.
     */
    fun wrapContext(context: Context): Context {

        val config = context.applicationContext.resources.configuration
        // 跟随系统时沿用应用上下文的uiMode
        var newUiMode = config.uiMode
        val newConfig = Configuration(context.resources.configuration)
        val uiModeMask = 0x30
        val clearedUiMode = newConfig.uiMode and uiModeMask.inv()
        when (getThemeMode()) {
            ThemeMode.LIGHT_MODE -> newUiMode = clearedUiMode or Configuration.UI_MODE_NIGHT_NO
            ThemeMode.DARK_MODE -> newUiMode = clearedUiMode or Configuration.UI_MODE_NIGHT_YES
            else -> Unit
        }
        newConfig.uiMode = newUiMode
        return context.createConfigurationContext(newConfig)
    }

    /**
     * 应用主题与系统深色模式不一致时，删除华为系统缓存的资源ID列表文件
     */
    fun clearHuaweiResourceCache(context: Context) {

        // The file is deleted only on Android Q or later, with a forced theme that differs from
        // the system's dark setting, on a Huawei or Xiaomi ROM.
        if (false == isAndroidQOrLater()) {
            return
        }
        if (getThemeMode() == ThemeMode.FOLLOW_SYSTEM_MODE) {
            return
        }
        // For example, a dark system with mode Light compares true with false, so execution
        // continues; a dark system with mode Dark compares true with true and returns.
        if (isSystemInDarkMode(context) == (getThemeMode() == ThemeMode.DARK_MODE)) {
            return
        }

        val isHuaweiXiaomi = with(RomUtils.romChecker) {
            isHuawei() or isXiaomi()
        }
        if (false == isHuaweiXiaomi) {
            return
        }

        // runCatching swallows any exception from the deletion, and deleteFile returns false when
        // the file is absent.
        runCatching {
            val result = context.deleteFile("hw_cached_resid.list")
            AppLogger.debug("SkinManager", "clearHuaweiResourceCache=$result")
        }
    }

    fun getThemeMode(): ThemeMode {

        // 未设置时默认使用Light模式
        val modeLabel = AdIdStore.getSkinMode().run { ifEmpty { "Light" } }
        return ThemeMode.fromLabel(modeLabel)
    }

    fun isAndroidQOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Forced modes answer directly. In follow-system mode, versions before Q always report light;
     * otherwise the night bits of the application configuration decide.
     */
    fun isDarkModeActive(context: Context): Boolean {

        val appContext = context.applicationContext

        if (getThemeMode() == ThemeMode.DARK_MODE) {
            return true
        }

        if (getThemeMode() == ThemeMode.LIGHT_MODE) {
            return false
        }

        if (isAndroidQOrLater() == false) {
            return false
        }

        val configuration = appContext.resources.configuration
        val activeMode = Configuration.UI_MODE_NIGHT_MASK and configuration.uiMode
        return (getThemeMode() == ThemeMode.FOLLOW_SYSTEM_MODE) && (activeMode == Configuration.UI_MODE_NIGHT_YES)

    }

    fun isSystemInDarkMode(context: Context): Boolean {
        val appContext = context.applicationContext
        if (isAndroidQOrLater() == false) {
            return false
        }

        return (appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        AppLogger.debug("SkinManager", "onStateChanged;event=${event}")

        when (event) {
            Lifecycle.Event.ON_START -> clearHuaweiResourceCache(BaseApplication.instance)
            Lifecycle.Event.ON_STOP -> clearHuaweiResourceCache(BaseApplication.instance)
            else -> Unit
        }
    }
}
