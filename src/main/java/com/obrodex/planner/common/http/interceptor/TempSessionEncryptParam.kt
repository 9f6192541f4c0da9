package com.obrodex.planner.common.http.interceptor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 客户端 -> 服务器
 */
@JsonClass(generateAdapter = true)
data class TempSessionEncryptParam(
    @Json(name = "cdata") val value: String,
    @Json(name = "clientPublicKey") val clientPublicKey: String,
    @Json(name = "clientNonce") val clientNonce: String,
    @Json(name = "kver") val kver: Int = 1,
)
