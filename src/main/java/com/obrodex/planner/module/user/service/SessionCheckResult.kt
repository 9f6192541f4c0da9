/*
 * Moshi-mapped result holding an optional "success" flag that may be null.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionCheckResult(
    @Json(name = "success") var success: Boolean?
)
