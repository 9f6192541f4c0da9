package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 服务器时间
 * @property ts 时间戳
 */
@JsonClass(generateAdapter = true)
data class ServiceTimeResult(
  @Json(name = "ts") val ts: Long? = null
)
