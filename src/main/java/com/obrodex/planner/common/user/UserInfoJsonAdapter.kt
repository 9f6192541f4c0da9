/*
 * Converts UserInfo to and from a JSON object with 18 keys. fromJson first collects each value
 * into locals. It then builds UserInfo with its no-argument constructor and assigns only what the
 * JSON supplied, so absent keys keep the class's declared defaults. Nullable properties carry a
 * Set flag, so an explicit JSON null still overwrites. Non-null numbers reject null through
 * unexpectedNull and fall back to the default when absent. toJson writes all 18 keys every time.
 */
package com.obrodex.planner.common.user

import com.obrodex.planner.module.user.service.ClientSetting
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    /**
     * Names are ordered by the property they fill, not by key, and each index is its when branch
     * number. Several keys differ from their property, such as phone for areaCodePhone, expire for
     * sessionExpire and status for userStatus.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone", "avatar",
            "aver", "channelId", "setting", "language", "lcsInfo", "loginedTime", "nickname",
            "pwdStatus", "randKey", "rndkey", "salt", "session", "expire", "signStatus", "uin",
            "status")

    /**
     * Shared by every String property.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "areaCodePhone")

    /**
     * Primitive int adapter shared by channelId, pwdStatus, signStatus and userStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "channelId")

    private val clientSettingAdapter: JsonAdapter<ClientSetting?> =
        moshi.adapter(ClientSetting::class.java, emptySet(), "clientSetting")

    private val lcsInfoAdapter: JsonAdapter<LcsInfo?> = moshi.adapter(LcsInfo::class.java,
            emptySet(), "lcsInfo")

    /**
     * Primitive long adapter for loginedTime and sessionExpire. uin, which may be null, uses the
     * boxed adapter below.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "loginedTime")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "uin")

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("UserInfo").append(')')
        }

    override fun fromJson(reader: JsonReader): UserInfo {
        var areaCodePhone: String? = null
        var avatar: String? = null
        var aver: String? = null
        var channelId: Int? = null
        var clientSetting: ClientSetting? = null
        var languageTag: String? = null
        var lcsInfo: LcsInfo? = null
        var loginedTime: Long? = null
        var nickname: String? = null
        var pwdStatus: Int? = null
        var randKey: String? = null
        var rndkey: String? = null
        var salt: String? = null
        var session: String? = null
        var sessionExpire: Long? = null
        var signStatus: Int? = null
        var uin: Long? = null
        var userStatus: Int? = null
        // Set flags exist only for nullable properties. A JSON null reads as null, so the flag is
        // what separates an explicit null, which overwrites the default, from an absent key, which
        // leaves it.
        var areaCodePhoneSet = false
        var avatarSet = false
        var averSet = false
        var clientSettingSet = false
        var languageTagSet = false
        var lcsInfoSet = false
        var nicknameSet = false
        var randKeySet = false
        var rndkeySet = false
        var saltSet = false
        var sessionSet = false
        var uinSet = false
        // Unknown keys are skipped. A repeated key lets its last value win, because each branch
        // just reassigns its local.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    areaCodePhone = stringAdapter.fromJson(reader)
                    areaCodePhoneSet = true
                }
                1 -> {
                    avatar = stringAdapter.fromJson(reader)
                    avatarSet = true
                }
                2 -> {
                    aver = stringAdapter.fromJson(reader)
                    averSet = true
                }
                // A null from the adapter throws unexpectedNull, passing the property name first
                // and then the JSON key. These two differ for sessionExpire and userStatus.
                3 -> channelId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
                        "channelId", reader)
                4 -> {
                    clientSetting = clientSettingAdapter.fromJson(reader)
                    clientSettingSet = true
                }
                5 -> {
                    languageTag = stringAdapter.fromJson(reader)
                    languageTagSet = true
                }
                6 -> {
                    lcsInfo = lcsInfoAdapter.fromJson(reader)
                    lcsInfoSet = true
                }
                7 -> loginedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginedTime",
                        "loginedTime", reader)
                8 -> {
                    nickname = stringAdapter.fromJson(reader)
                    nicknameSet = true
                }
                9 -> pwdStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pwdStatus",
                        "pwdStatus", reader)
                10 -> {
                    randKey = stringAdapter.fromJson(reader)
                    randKeySet = true
                }
                11 -> {
                    rndkey = stringAdapter.fromJson(reader)
                    rndkeySet = true
                }
                12 -> {
                    salt = stringAdapter.fromJson(reader)
                    saltSet = true
                }
                13 -> {
                    session = stringAdapter.fromJson(reader)
                    sessionSet = true
                }
                14 -> sessionExpire = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionExpire",
                        "expire", reader)
                15 -> signStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signStatus",
                        "signStatus", reader)
                16 -> {
                    uin = nullableLongAdapter.fromJson(reader)
                    uinSet = true
                }
                17 -> userStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userStatus",
                        "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Assignment begins only after the whole object is read, on a fresh instance whose
        // property initializers supply the defaults.
        val result = UserInfo()
        if (areaCodePhoneSet) {
            result.areaCodePhone = areaCodePhone
        }

        if (avatarSet) {
            result.avatar = avatar
        }

        if (averSet) {
            result.aver = aver
        }

        // An absent key leaves channelId null, so the elvis keeps the default of 0. The same
        // pattern keeps pwdStatus and userStatus at -1 when their keys are missing.
        result.channelId = channelId ?: result.channelId
        if (clientSettingSet) {
            result.clientSetting = clientSetting
        }

        if (languageTagSet) {
            result.languageTag = languageTag
        }

        if (lcsInfoSet) {
            result.lcsInfo = lcsInfo
        }

        result.loginedTime = loginedTime ?: result.loginedTime
        if (nicknameSet) {
            result.nickName = nickname
        }

        result.pwdStatus = pwdStatus ?: result.pwdStatus
        if (randKeySet) {
            result.randKey = randKey
        }

        if (rndkeySet) {
            result.rndkey = rndkey
        }

        if (saltSet) {
            result.salt = salt
        }

        if (sessionSet) {
            result.session = session
        }

        result.sessionExpire = sessionExpire ?: result.sessionExpire
        result.signStatus = signStatus ?: result.signStatus
        if (uinSet) {
            result.uin = uin
        }

        result.userStatus = userStatus ?: result.userStatus

        return result
    }

    /**
     * Writes every key in options order. The primitive adapters always emit numbers, and null
     * values of nullable properties go through the same adapters as present ones.
     */
    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value.areaCodePhone)
        writer.name("avatar")
        stringAdapter.toJson(writer, value.avatar)
        writer.name("aver")
        stringAdapter.toJson(writer, value.aver)
        writer.name("channelId")
        intAdapter.toJson(writer, value.channelId)
        writer.name("setting")
        clientSettingAdapter.toJson(writer, value.clientSetting)
        writer.name("language")
        stringAdapter.toJson(writer, value.languageTag)
        writer.name("lcsInfo")
        lcsInfoAdapter.toJson(writer, value.lcsInfo)
        writer.name("loginedTime")
        longAdapter.toJson(writer, value.loginedTime)
        writer.name("nickname")
        stringAdapter.toJson(writer, value.nickName)
        writer.name("pwdStatus")
        intAdapter.toJson(writer, value.pwdStatus)
        writer.name("randKey")
        stringAdapter.toJson(writer, value.randKey)
        writer.name("rndkey")
        stringAdapter.toJson(writer, value.rndkey)
        writer.name("salt")
        stringAdapter.toJson(writer, value.salt)
        writer.name("session")
        stringAdapter.toJson(writer, value.session)
        writer.name("expire")
        longAdapter.toJson(writer, value.sessionExpire)
        writer.name("signStatus")
        intAdapter.toJson(writer, value.signStatus)
        writer.name("uin")
        nullableLongAdapter.toJson(writer, value.uin)
        writer.name("status")
        intAdapter.toJson(writer, value.userStatus)
        writer.endObject()
    }
}
