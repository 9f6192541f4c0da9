/*
 * Maps one JSON result record for a market symbol. Its advice field arrives as JSON text nested
 * inside a string. That text is decoded a second time into AIAdvice as soon as the object is
 * built.
 */
package com.obrodex.planner.module.advertisement.service

import app.bus.JsonTools
import app.bus.TypeReference as TypeToken
import app.log.AppLogger
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class AITestResult(
    @Json(name = "id") val id: Long?,
    @Json(name = "market") val market: String?,
    @Json(name = "rawSymbol") val rawSymbol: String?,
    @Json(name = "status") val status: Int?,
    @Json(name = "advice") val advice: String?,
    @Json(name = "closingPriceForecastStatus") val closingPriceForecastStatus: Int?,
    @Json(name = "closingPriceForecast") val closingPriceForecast: String?,
    @Json(name = "adviceDir") val adviceDir: Int?
) {
    class AdviceTypeToken : TypeToken<AIAdvice>()

    // 将 advice 字符串解析为 AIAdvice 对象
    @Transient
    val parsedAdvice: AIAdvice? = advice?.let { json ->
        try {
            val adapter: JsonAdapter<AIAdvice> = JsonTools.moshi.adapter(AdviceTypeToken().type)
            adapter.fromJson(json)
        } catch (e: Throwable) {
            // Malformed or mismatching advice text is logged with the raw string and the error.
            // parsedAdvice then becomes null instead of throwing.
            AppLogger.error("JsonTools", "################\n $json \n#############")
            AppLogger.error("JsonTools", "fromJson failed:$e")
            null
        }
    }
}
