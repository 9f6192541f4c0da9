package com.obrodex.planner.module.message_center.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoxListResult(
    // 起始位置
    @Json(name = "start")
    val start: Int?,
    // 当前页的条目数
    @Json(name = "count")
    val count: Int?,
    // 总条目数
    @Json(name = "total")
    val total: Int?,
    @Json(name = "lsit")
    val list: List<BoxItem>?
) {
}
