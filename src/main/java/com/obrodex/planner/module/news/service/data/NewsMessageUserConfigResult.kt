/*
 * Holds a user's news message settings as seven nullable integers, each read from and written to
 * the JSON key named in its @Json annotation.
 */
package com.obrodex.planner.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsMessageUserConfigResult
(@Json(name = "busSwitch") val busSwitch : Int?,
 @Json(name = "pushFreq") val pushFreq : Int?,
 @Json(name = "holdingNews") val holdingNews : Int?,
 @Json(name = "pickNews") val pickNews : Int?,
 @Json(name = "notDisturb") val notDisturb : Int?,
 @Json(name = "createTime") val createTime : Int?,
 @Json(name = "updTime") val updTime : Int?)
