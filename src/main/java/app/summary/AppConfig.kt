/*
 * Returns the server URL held by GlobalSettingManager, read again on each call.
 */
package app.summary

import com.obrodex.planner.common.globalsetting.GlobalSettingManager

/**
 * App配置
 */
object AppConfig {
    /**
     * Throws if the bean or its url is null.
     */
    @get:JvmName("settingValueOfServer")
    private val settingValue: String get() = GlobalSettingManager.getServerBean()!!.url!!

    /**
     * 获取设置值
     */
    fun getSettingValue(): String {
        return settingValue
    }

}
