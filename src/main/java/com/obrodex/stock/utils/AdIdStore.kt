/*
 * Reads and writes app-wide identifiers and a few display settings as strings in one named
 * shared-preferences store. Each getter falls back to a default when the key is absent and never
 * returns null. Setters exist only for the UUID, advertising ID and device ID.
 */
package com.obrodex.stock.utils

import app.bus.SharedPrefs

/**
 * 应用级别ID存储（Google广告ID、设备ID）
 */
object AdIdStore {
    /**
     * Every accessor in this object goes through this single instance, so all keys share the same
     * preferences file.
     */
    private val prefs = SharedPrefs("fh_shared_preferences_utils")

    /** 获取UUID标识 */
    fun getUuid(): String {
        // The elvis operator turns a null from getStringOr into an empty string, so callers can
        // treat "" as "not set".
        return prefs.getStringOr("key_uuid", "") ?: ""
    }

    /** 设置UUID标识 */
    fun setUuid(value: String) {
        prefs.putString("key_uuid", value)
    }

    /** 获取Google广告ID */
    fun getGoogleAdId(): String {
        return prefs.getStringOr("key_google_ad_id", "") ?: ""
    }

    /** 设置Google广告ID */
    fun setGoogleAdId(value: String) {
        prefs.putString("key_google_ad_id", value)
    }

    /** 获取设备ID */
    fun getDeviceId(): String {
        return prefs.getStringOr("key_device_id", "") ?: ""
    }

    /** 设置设备ID */
    fun setDeviceId(value: String) {
        prefs.putString("key_device_id", value)
    }

    /** 获取存储的语言标签 */
    fun getLanguageTag(): String {
        return prefs.getStringOr("key_language_tag", "") ?: ""
    }

    /** 获取皮肤模式 */
    fun getSkinMode(): String {
        // "Light" is returned only when the key is missing; a null result still becomes "", not
        // "Light".
        return prefs.getStringOr("key_skin_mode", "Light") ?: ""
    }

    /** 获取原始SharedPrefs实例 */
    fun getPrefs(): SharedPrefs {
        // Writes made through the returned instance go to the same file, so they are visible to
        // the getters above.
        return prefs
    }
}
