/*
 * Moshi-mapped pair of a required String "value" and a required Int "type".
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UinParams(
    @Json(name = "value") val value: String,
    @Json(name = "type") val type: Int
)
