/*
 * Holds a stock quote parsed from JSON; Kotlin names differ from the keys for market (mkt) and
 * code (rawSymbol), and chgPct is a whole Long.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StockQuote(
    @Json(name = "chgPct") val chgPct: Long?,
    @Json(name = "name") val name: String?,
    @Json(name = "mkt") val market: String?,
    @Json(name = "rawSymbol") val code: String?,
    @Json(name = "symbol") val symbol: String?,
    @Json(name = "ISIN") val ISIN: String?,
    @Json(name = "currency") val currency: String?,
    @Json(name = "returnY3") val returnY3: String?
)
