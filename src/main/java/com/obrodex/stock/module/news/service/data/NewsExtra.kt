/*
 * Holds the read count parsed from a news item's extra object.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.Json

data class NewsExtra (
    @Json(name = "readNum") val readNum: Int?,
)
