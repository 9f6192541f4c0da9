package com.obrodex.planner.module.user.service

import s8.Json
import s8.JsonClass

@JsonClass(generateAdapter = true)
data class CodeVerifyResult(
  @Json(name = "clientStatus")
  var clientStatus: String? = null,
  @Json(name = "hlId")
  var hlId: Int? = null
)
