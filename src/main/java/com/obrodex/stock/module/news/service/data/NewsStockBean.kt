/*
 * Mutable record of one stock news entry read from JSON; every property defaults to null, so any
 * subset of keys may be present.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsStockBean(
    @Json(name = "id")
    var id: String? = null,

    @Json(name = "publish")
    var publish: String? = null,

    @Json(name = "title")
    var title: String? = null,

    @Json(name = "source")
    var source: String? = null,

    @Json(name = "top")
    var top: Int? = null,

    @Json(name = "hot")
    var hot: Int? = null,
) {

}
