/*
 * JSON body in which id and ticket are required and non-null, salt must be passed but may be null,
 * and the other four fields default to null.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyCodeLoginParams(
    @Json(name = "id")
    val id: String,

    @Json(name = "ticket")
    val ticket: String,

    @Json(name = "salt")
    val salt: String?,

    @Json(name = "thirdType")
    val thirdType: Int? = null,

    @Json(name = "authToken")
    val authToken: String? = null,

    @Json(name = "captcha")
    val captcha: String? = null,

    @Json(name = "inviteeld")
    val inviteeld: String? = null
)
