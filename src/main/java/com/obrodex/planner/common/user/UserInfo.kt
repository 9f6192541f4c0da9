/*
 * Holds a user's session values, keys, profile fields and statuses under @Json key names that
 * often differ from the property names. It also derives phone parts, an avatar URL and a JSON
 * toString.
 */
package com.obrodex.planner.common.user

import app.bus.JsonTools
import app.log.AppLogger
import com.obrodex.planner.common.http.oss.OssLoader
import com.obrodex.planner.module.user.service.ClientSetting
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserInfo {

    @Json(name = "lcsInfo")
    var lcsInfo: LcsInfo? = null

    /**
     * Only the getter is synchronized, on this instance.
     */
    @get:Synchronized
    @Json(name = "session")
    var session: String? = null

    @Json(name = "salt")
    var salt: String? = null

    @Json(name = "randKey")
    var randKey: String? = null

    @get:Synchronized
    @Json(name = "rndkey")
    var rndkey: String? = null

    @Json(name = "channelId")
    var channelId: Int = 0

    @Json(name = "nickname")
    var nickName: String? = null

    @Json(name = "avatar")
    var avatar: String? = null

    @Json(name = "aver")
    var aver: String? = null

    @get:Synchronized
    @Json(name = "expire")
    var sessionExpire: Long = 0

    @Json(name = "uin")
    var uin: Long? = null

    @Json(name = "phone")
    var areaCodePhone: String? = null

    @Json(name = "language")
    var languageTag: String? = null

    @Json(name = "loginedTime")
    var loginedTime: Long = 0

    @Json(name = "signStatus")
    var signStatus: Int = 0

    /**
     * pwdStatus and userStatus default to -1, which the adapter keeps when their keys are absent.
     */
    @Json(name = "pwdStatus")
    var pwdStatus: Int = -1

    @Json(name = "status")
    var userStatus: Int = -1

    @Json(name = "setting")
    var clientSetting: ClientSetting? = null

    /**
     * Splits on every dash, so "86-12345" gives area code "86" and phone "12345". A value without
     * a dash comes back whole here, and phone is then null.
     */
    val areaCode: String?
        get() = areaCodePhone?.split("-")?.getOrNull(0)

    val phone: String?
        get() = areaCodePhone?.split("-")?.getOrNull(1)

    val avatarUrl : String
        get() = OssLoader.downloadUrl + "?ossid=$avatar"

    /**
     * Serializes through JsonTools.moshi using the type from UserInfoTypeToken. If that throws, it
     * logs the default Object text and the error, then returns the default text.
     */
    override fun toString(): String = this.runCatching {
        JsonTools.moshi.adapter<Any>(UserInfoTypeToken().type).toJson(this) ?: ""
    }.onFailure {
        AppLogger.error("JsonTools", "################\n ${super.toString()} \n#############")
        AppLogger.error("JsonTools", "toJson failed:$it")
    }.getOrDefault(
        super.toString()
    )
}
