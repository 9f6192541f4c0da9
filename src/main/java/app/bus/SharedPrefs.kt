/*
 * Wraps one private SharedPreferences file, opened from the application context, with typed
 * getters and setters. Every write goes through apply(), which updates memory at once and writes
 * to disk asynchronously.
 */
package app.bus

import android.content.Context
import android.content.SharedPreferences

class SharedPrefs(fileName: String) {
    private val prefs: SharedPreferences = AppConfig.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * A missing key reads as false; getBooleanOr lets the caller choose the fallback.
     */
    fun getBoolean(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

    fun getBooleanOr(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }
    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }
    fun getInt(key: String): Int {
        return prefs.getInt(key, 0)
    }

    fun getIntOr(key: String, defValue: Int): Int {
        return prefs.getInt(key, defValue)
    }

    /**
     * A null value throws before the edit starts, so nothing is written.
     */
    fun putLong(key: String, value: Long?) {
        prefs.edit().putLong(key, value!!).apply()
    }

    fun getLong(key: String, defValue: Long): Long {
        return prefs.getLong(key, defValue)
    }

    /**
     * Android treats a null value as removing the key.
     */
    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * A missing key returns a fixed fallback instead of null; use getStringOr to choose the
     * fallback.
     */
    fun getString(key: String): String? {
        return prefs.getString(key, "")
    }
    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    fun getStringOr(key: String, defValue: String?): String? {
        return prefs.getString(key, defValue)
    }
}
