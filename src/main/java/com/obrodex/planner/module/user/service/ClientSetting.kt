/*
 * Holds one nullable test flag mapped from JSON, defaulting to false.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientSetting(
  @Json(name = "test")
  var test: Boolean? = false
)
