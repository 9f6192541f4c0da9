package com.obrodex.planner.module.news.service.data

import s8.Json
import s8.JsonClass

@JsonClass(generateAdapter = true)
data class Summary
(@Json(name = "type") val type : String?,
 @Json(name = "count") val count : Int?)
