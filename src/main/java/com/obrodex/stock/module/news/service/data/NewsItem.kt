/*
 * One news entry as decoded from JSON, with every field nullable so that absent keys become null.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Three properties differ from their JSON keys: intro fills content, stocks fills stockMarks, and
 * quotes fills stocks as a list of StockQuote.
 */
@JsonClass(generateAdapter = true)
data class NewsItem(
    @Json(name = "id") val id: String?,
    @Json(name = "publish") val publish: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "intro") val content: String?,
    @Json(name = "source") val source: String?,
    @Json(name = "important") val important: Int?,
    @Json(name = "picUrls") val picUrls: List<String>?,
    @Json(name = "stocks") val stockMarks: List<String>?,
    @Json(name = "tags") val tags: List<TagItem>?,
    @Json(name = "top") val top: String?,
    @Json(name = "hot") val hot: Int?,
    @Json(name = "dailyNewsType") val dailyNewsType: Int?,
    @Json(name = "quotes") val stocks: List<StockQuote>?,
    @Json(name = "extra") val extra: NewsExtra?,
)
