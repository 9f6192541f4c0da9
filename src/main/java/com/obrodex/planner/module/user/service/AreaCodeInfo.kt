/*
 * Holds one area-code entry mapped from JSON: an id, names under the en, zhCn and zhTw keys, area
 * and country codes, an initial and a score, each nullable and defaulted, score to 0.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AreaCodeInfo(
    @Json(name = "id")
    var id: String? = null,
    @Json(name = "en")
    var enName: String? = null,
    @Json(name = "zhCn")
    var zhCnName: String? = null,
    @Json(name = "zhTw")
    var zhTwName: String? = null,
    @Json(name = "areaCode")
    var areaCode: String? = null,
    @Json(name = "countryCode")
    var countryCode: String? = null,
    @Json(name = "initial")
    var pinyinInitial: String? = null,
    @Json(name = "score")
    var score: Int? = 0
)
