/*
 * Holds a map from Int keys to Summary lists and a list of ListItem, both nullable.
 */
package com.obrodex.planner.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsCalendarResult(
    @Json(name = "summary") val summary: Map<Int, List<Summary>>?,
    @Json(name = "list") val list: List<ListItem>?
)
