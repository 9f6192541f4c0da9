package com.obrodex.planner.module.message_center.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoxItem(
    @Json(name = "id")
    val id: Long?,

    @Json(name = "status")
    val status: Int?,

    @Json(name = "business1")
    val business1: String?,

    @Json(name = "title")
    val title: String?,

    @Json(name = "summary")
    val summary: String?,

    @Json(name = "openMethod")
    val openMethod: Int?,

    @Json(name = "openTarget")
    val openTarget: String?,


    /** 消息时间*/
    @Json(name = "msgTime")
    val msgTime: Long?,
) {
}
