package com.obrodex.planner.module.news.service.data

import s8.Json
import s8.JsonClass

@JsonClass(generateAdapter = true)
data class NewsCalendarResult(
    @Json(name = "summary") val summary: Map<Int, List<Summary>>?,
    @Json(name = "list") val list: List<ListItem>?
)
