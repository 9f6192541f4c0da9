/*
 * Pairs a nullable Int date with a map from string keys to DataItem lists.
 */
package com.obrodex.planner.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListItem(
    @Json(name = "date") val date: Int?,
    @Json(name = "data") val data: Map<String, List<DataItem>>?
)
