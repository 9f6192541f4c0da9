/*
 * Holds one JSON entry as nine nullable read-only fields, each bound to its JSON key by @Json; a
 * missing key leaves its field null, and Moshi finds DataItemJsonAdapter for it by class name.
 */
package com.obrodex.planner.module.news.service.data

import com.obrodex.stock.module.news.service.data.StockQuote
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataItem(
    @Json(name = "date") val date: Int?,
    @Json(name = "time") val time: String?,
    @Json(name = "country") val country: String?,
    @Json(name = "info") val info: String?,
    @Json(name = "pre") val pre: String?,
    @Json(name = "publish") val publish: String?,
    @Json(name = "expect") val expect: String?,
    @Json(name = "rating") val rating: Int?,
    @Json(name = "quote") val quote: StockQuote?
)
