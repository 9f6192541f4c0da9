package com.obrodex.planner.module.advertisement.service

import moshi.Json
import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdViewedParam(
    @Json(name = "id")
    val id: Long? = null
)
