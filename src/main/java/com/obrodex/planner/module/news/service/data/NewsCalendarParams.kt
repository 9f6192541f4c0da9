/*
 * Mutable holder for a type string, a count, start and end day numbers and a summary flag, each
 * null until assigned.
 */
package com.obrodex.planner.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewsCalendarParams {
    @Json(name = "type")
    var type: String? = null

    @Json(name = "num")
    var num: Int? = null

    @Json(name = "start")
    var startDay: Int? = null

    @Json(name = "end")
    var endDay: Int? = null

    @Json(name = "summary")
    var onlySummary: Boolean? = null
}
