/*
 * A mutable set of news query parameters with defaults of 20 for num, an empty dailyNewsType array
 * and null elsewhere; its adapter keeps these defaults for keys that are absent from the JSON.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewsParams {

    @Json(name = "type")
    var type: String? = null

    @Json(name = "num")
    var num: Int = 20

    @Json(name = "id")
    var id: String? = null

    @Json(name = "mkt")
    var mkt: String? = null

    @Json(name = "headlineTopped")
    var headlineTopped: Int?= null
    @Json(name = "breakingImpt")
    var breakingImpt: Int?= null

    @Json(name = "dailyNewsType")
    var dailyNewsType: Array<Int?> = emptyArray()
}
