/*
 * Carries the user's news message settings plus appVersion as nullable var properties, so any
 * field can be reassigned after the object is built.
 */
package com.obrodex.planner.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateNewsMessageUserConfigParams
(@Json(name = "busSwitch") var busSwitch : Int?,
 @Json(name = "pushFreq") var pushFreq : Int?,
 @Json(name = "holdingNews") var holdingNews : Int?,
 @Json(name = "pickNews") var pickNews : Int?,
 @Json(name = "notDisturb") var notDisturb : Int?,
 @Json(name = "appVersion") var appVersion : String?)
