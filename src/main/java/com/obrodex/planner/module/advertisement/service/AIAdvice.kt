/*
 * Holds the basic and detailed recommendation texts decoded from JSON, and either may be null.
 */
package com.obrodex.planner.module.advertisement.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AIAdvice(
    @Json(name = "basic_recommendation") val basicRecommendation: String?,
    @Json(name = "detailed_recommendation") val detailedRecommendation: String?
)
