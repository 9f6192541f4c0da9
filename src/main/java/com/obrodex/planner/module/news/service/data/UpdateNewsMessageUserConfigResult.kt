package com.obrodex.planner.module.news.service.data

import s8.Json
import s8.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateNewsMessageUserConfigResult
(@Json(name = "matched") val matched : Int?,
 @Json(name = "modified") val modified : Int?)
