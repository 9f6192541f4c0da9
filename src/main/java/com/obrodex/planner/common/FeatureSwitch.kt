/*
 * Keeps small app-wide flags and records in one SharedPrefs store, each exposed as a getter/setter
 * pair over a private key constant. Plain values are stored directly, while the area-code
 * selection and the upgrade records are written as JSON strings and parsed back on read. Every
 * read passes its own default, so callers get a value even before anything was stored.
 */
package com.obrodex.planner.common

import app.bus.SharedPrefs
import app.bus.fromJson
import app.bus.toJson
import com.obrodex.planner.module.cms.upgrade_management.UpgradeRecord
import com.obrodex.planner.module.user.AreaCodeRecord

object FeatureSwitch {

    fun isAssetsOverviewShowType(): Boolean {
        // Defaults to true when never set, unlike the other boolean flags here, which default to
        // false.
        return kv.getBooleanOr(KEY_ACCOUNT_OVERVIEW_ASSETS_SHOW_TYPE, true)
    }

    fun setAssetsOverviewShowType(value: Boolean) {
        kv.putBoolean(KEY_ACCOUNT_OVERVIEW_ASSETS_SHOW_TYPE, value)
    }

    fun getAppConnEnv(): String {
        return kv.getStringOr(KEY_APP_CONN_ENV, "prd")!!
    }

    fun setAppConnEnv(envValue: String) {
        kv.putString(KEY_APP_CONN_ENV, envValue)
    }

    fun setDeviceReportTime(value: Long) {
        kv.putLong(KEY_DEVICE_RERPORT_TIME, value)
    }

    fun getDeviceReportTime(): Long {
        return kv.getLong(KEY_DEVICE_RERPORT_TIME, 0L)
    }

    fun setGlobalSetting(name: String, value: String?) {
        // Each setting name is appended to a shared prefix, so different names map to separate
        // keys in the same store; for example, name "theme" becomes key_global_setting_theme.
        kv.putString(KEY_GLOBAL_SETTING_PREFIX + name, value)
    }

    fun getGlobalSetting(name: String): String {
        return kv.getStringOr(KEY_GLOBAL_SETTING_PREFIX + name, "")!!
    }

    fun setAreaCodeSelectRecord(value: AreaCodeRecord) {
        kv.putString(KEY_AREA_CODE_SELECT_RECORD, value.toJson())
    }

    fun getAreaCodeSelectRecord(): AreaCodeRecord {
        // When the stored text yields no record, a default-constructed AreaCodeRecord is returned,
        // so callers never receive null.
        return kv.getStringOr(KEY_AREA_CODE_SELECT_RECORD, "")?.fromJson<AreaCodeRecord>() ?: AreaCodeRecord()
    }

    fun isNotificationPermissionRequested(): Boolean {
        return kv.getBooleanOr(KEY_REQUEST_NOTIFICATION_PERMISSION, false)
    }

    fun setNotificationPermissionRequested(value: Boolean) {
        kv.putBoolean(KEY_REQUEST_NOTIFICATION_PERMISSION, value)
    }

    fun getUpgradePopupTimes(): MutableMap<Int, UpgradeRecord> {
        // Reads and parses the whole map on every call; when parsing gives null, an empty HashMap
        // is returned instead.
        return kv.getStringOr(KEY_UPGRADE_DIALOG_POPUP_TIMES, "")?.fromJson<MutableMap<Int, UpgradeRecord>>()
            ?: hashMapOf()
    }

    fun setUpgradePopupTimes(map: Map<Int, UpgradeRecord>) {
        kv.putString(KEY_UPGRADE_DIALOG_POPUP_TIMES, map.toJson())
    }

    /**
     * Each read goes back to storage and parses the stored JSON, so changing the returned map
     * writes nothing; changes are stored only when the map is assigned back to this property.
     */
    var upgradeRecords: MutableMap<Int, UpgradeRecord>
        get() = getUpgradePopupTimes()
        set(value) = setUpgradePopupTimes(value)

    fun isUserKicked(): Boolean {
        return kv.getBooleanOr(KEY_USER_KICKED, false)
    }

    fun setUserKicked(value: Boolean) {
        kv.putBoolean(KEY_USER_KICKED, value)
    }

    fun setUserAgreementAgreed(value: Boolean) {
        kv.putBoolean(KEY_USER_AGREEMENT_AGREED, value)
    }

    fun isUserAgreementAgreed(): Boolean {
        return kv.getBooleanOr(KEY_USER_AGREEMENT_AGREED, false)
    }

    // START
    fun setVisitorMode(value: Boolean) {
        kv.putBoolean(KEY_VISITOR_MODE, value)
    }

    /** Whether the `/web` deep link is blocked. */
    fun isWebBlocked(): Boolean = kv.getBooleanOr(KEY_WEB_BLOCKED, false)

    private const val KEY_VISITOR_MODE = "key_visitor_mode"
    private const val KEY_WEB_BLOCKED = "key_web_blocked"


    /**
     * Backing store for every key in this object.
     */
    private val kv = SharedPrefs("fosunwealth_xqd_common")

    private const val KEY_ACCOUNT_OVERVIEW_ASSETS_SHOW_TYPE = "key_account_overview_assets_show_type"
    private const val KEY_APP_CONN_ENV = "key_app_conn_env"
    private const val KEY_DEVICE_RERPORT_TIME = "key_device_report_time"
    private const val KEY_GLOBAL_SETTING_PREFIX = "key_global_setting_"
    private const val KEY_AREA_CODE_SELECT_RECORD = "key_area_code_select_record"
    private const val KEY_REQUEST_NOTIFICATION_PERMISSION = "key_request_notification_permission"

    // 升级弹窗出现次数
    private const val KEY_UPGRADE_DIALOG_POPUP_TIMES = "key_upgrade_dialog_popup_times"
    private const val KEY_USER_KICKED = "key_user_kicked"

    // 用户首次使用协议
    private const val KEY_USER_AGREEMENT_AGREED = "key_user_agreement_agreed"

}
