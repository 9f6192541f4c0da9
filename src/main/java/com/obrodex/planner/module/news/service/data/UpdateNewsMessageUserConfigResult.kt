/*
 * Holds the matched and modified counts, each null when its JSON key is absent.
 */
package com.obrodex.planner.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateNewsMessageUserConfigResult
(@Json(name = "matched") val matched : Int?,
 @Json(name = "modified") val modified : Int?)
