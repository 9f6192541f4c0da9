/*
 * Request body with two required integers, scene and type, and three optional strings that default
 * to null. The JsonClass flag makes Moshi resolve VerifyCodeParamsJsonAdapter for it by class
 * name.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyCodeParams (
    @Json(name = "scene") val scene : Int,
    @Json(name = "type") val type : Int,
    @Json(name = "value") val value : String? = null,
    @Json(name = "areaCode") val areaCode : String? = null,
    @Json(name = "captcha") val captcha : String? = null
)
