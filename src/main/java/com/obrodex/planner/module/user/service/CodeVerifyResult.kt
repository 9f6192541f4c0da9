/*
 * Holds a clientStatus string and an hlId integer mapped from same-named JSON keys, both
 * defaulting to null.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CodeVerifyResult(
  @Json(name = "clientStatus")
  var clientStatus: String? = null,
  @Json(name = "hlId")
  var hlId: Int? = null
)
