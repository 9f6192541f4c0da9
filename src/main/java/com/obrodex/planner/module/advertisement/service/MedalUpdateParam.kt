package com.obrodex.planner.module.advertisement.service

import moshi.Json
import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MedalUpdateParam (
    @Json(name = "idList")
    val idList: List<Int>? = null
)
