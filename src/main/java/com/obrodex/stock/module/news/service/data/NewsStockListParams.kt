/*
 * Request parameters for a stock news list: a required code and num, plus an optional id that
 * defaults to null when not given.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsStockListParams (
                            @Json(name = "code")
                            val code: String,

                            @Json(name = "num")
                            val num: Int,

                            @Json(name = "id")
                            val id: String? = null,
)
