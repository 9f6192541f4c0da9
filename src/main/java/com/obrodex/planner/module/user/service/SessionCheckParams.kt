/*
 * Moshi-mapped pair of a non-null Long "uin" and a non-null String "session".
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionCheckParams(
    @Json(name = "uin") val uin: Long,
    @Json(name = "session") val session: String
)
