/*
 * Holds a page of special items from JSON: the list plus count, start and total, each nullable
 * when absent or null.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsSpecialResult(
    @Json(name = "list")
    val list: List<SpecialItem>?,

    @Json(name = "count")
    val count: Int?,

    @Json(name = "start")
    val start: Int?,

    @Json(name = "total")
    val total: Int?,
)
