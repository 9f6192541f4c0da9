/*
 * A mutable pair of start and count values, defaulting to 0 and 20.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewsSpecialParams {
    @Json(name = "start")
    var start: Int = 0
    @Json(name = "count")
    var count: Int = 20
}
