package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 一键登录参数
 * @property token 手机号一键登录token
 * @property packageName 包名
 */
@JsonClass(generateAdapter = true)
data class PhoneDirectLoginParams(
  @Json(name = "token") val token: String,
  @Json(name = "packageName") val packageName: String? = null
)
