/*
 * Carries a required ticket and salt plus an optional captcha, serialized under the same JSON
 * keys.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CodeVerifyParams(
  @Json(name = "ticket")
  val ticket: String,
  @Json(name = "salt")
  val salt: String,
  @Json(name = "captcha")
  val captcha: String? = null
)
