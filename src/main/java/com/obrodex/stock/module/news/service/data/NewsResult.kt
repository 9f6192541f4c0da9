/*
 * A list of decoded news items together with the count field from the response.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsResult(
    @Json(name = "list") val list: List<NewsItem>?,
    @Json(name = "count") val count: Int?,
)
