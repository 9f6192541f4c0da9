/*
 * Carries a nullable NewsStockBean list and count, read from and written to the JSON keys list and
 * count.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsStockListResult(
    @Json(name = "list")
    var list: List<NewsStockBean>? = null,
    @Json(name = "count")
    var count: Int? = null
)
