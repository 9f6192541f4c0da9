/*
 * Holds the JSON result of a login call; every field defaults to null except expire, which is
 * non-null and defaults to 0, and only rndkey can be reassigned after construction.
 */
package com.obrodex.planner.module.user.service

import com.obrodex.planner.common.user.UserInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLoginResult(
    @Json(name = "uin")
    val uin: Long? = null,

    @Json(name = "salt")
    val salt: String? = null,

    @Json(name = "session")
    val session: String? = null,

    @Json(name = "expire")
    val expire: Long = 0,

    @Json(name = "rndkey")
    var rndkey: String? = null,

    @Json(name = "userInfo")
    val userInfo: UserInfo? = null
)
