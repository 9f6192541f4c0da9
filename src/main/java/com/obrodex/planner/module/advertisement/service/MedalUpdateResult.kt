package com.obrodex.planner.module.advertisement.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//更新勋章属性后返回结果
@JsonClass(generateAdapter = true)
data class MedalUpdateResult(
    @Json(name = "Msg")
    var Msg: String? = null
)
