/*
 * Pairs a nullable type label with a nullable count read from JSON.
 */
package com.obrodex.planner.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Summary
(@Json(name = "type") val type : String?,
 @Json(name = "count") val count : Int?)
