/*
 * Moshi-mapped wrapper that exposes JSON key "rndkey" as the required Kotlin property newRndkey.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionExtendParams(@Json(name = "rndkey") val newRndkey: String)
