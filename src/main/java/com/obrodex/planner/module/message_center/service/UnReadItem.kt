package com.obrodex.planner.module.message_center.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnReadItem(
    @Json(name = "messageCenter")
    val messageCenter: Int?,

    @Json(name = "cardCenter")
    val cardCenter: Int?
) {
}
