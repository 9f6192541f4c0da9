/*
 * Carries the old and new phone numbers with their codes and salts for a phone change. The six
 * strings must appear in JSON, while captcha defaults to null and sync to 0 when omitted.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModifyPhoneParams(
    @Json(name = "newCode")
    val newCode: String,
    @Json(name = "newPhone")
    val newPhone: String,
    @Json(name = "newSalt")
    val newSalt: String,
    @Json(name = "oldCode")
    val oldCode: String,
    @Json(name = "oldPhone")
    val oldPhone: String,
    @Json(name = "oldSalt")
    val oldSalt: String,
    @Json(name = "captcha")
    val captcha : String? = null,
    @Json(name = "sync")
    val sync : Int? = 0,
)
