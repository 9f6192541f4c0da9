/*
 * Returns the current global setting text, and throws NullPointerException when that text is null.
 */
package settings

import com.obrodex.planner.common.globalsetting.GlobalSettingManager

/** 通用设置读取助手。 */
object SettingsHelper {

    @JvmStatic
    fun getGlobalSetting(): String {
        return GlobalSettingManager.settingText!!

    }
}
