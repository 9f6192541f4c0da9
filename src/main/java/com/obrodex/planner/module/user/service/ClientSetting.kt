package com.obrodex.planner.module.user.service

import s8.Json
import s8.JsonClass

@JsonClass(generateAdapter = true)
data class ClientSetting(
  @Json(name = "test")
  var test: Boolean? = false
)
