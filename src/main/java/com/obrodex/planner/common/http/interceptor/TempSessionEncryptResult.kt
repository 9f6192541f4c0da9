package com.obrodex.planner.common.http.interceptor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 服务器 -> 客户端
 */
@JsonClass(generateAdapter = true)
data class TempSessionEncryptResult(
    @Json(name = "cdata") var cdata: String? = null,
    @Json(name = "serverPublicKey") var serverPublicKey: String? = null,
    @Json(name = "signature") var signature: String? = null,
    @Json(name = "serverNonce") var serverNonce: String? = null,
    @Json(name = "kver") var kver: Int? = 1,
)
