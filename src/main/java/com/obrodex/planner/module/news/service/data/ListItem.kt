package com.obrodex.planner.module.news.service.data

import s8.Json
import s8.JsonClass

@JsonClass(generateAdapter = true)
data class ListItem(
    @Json(name = "date") val date: Int?,
    @Json(name = "data") val data: Map<String, List<DataItem>>?
)
