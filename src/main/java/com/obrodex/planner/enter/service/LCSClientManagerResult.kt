/*
 * Holds the client statistics returned by the stat endpoint; every field is nullable, so a missing
 * JSON key leaves it null, and Moshi maps the snake_case names.
 */
package com.obrodex.planner.enter.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LCSClientManagerResult(
    @Json(name = "total_asset") val totalAsset: String?,
    @Json(name = "total_account") val totalAccount: Int?,
    @Json(name = "open_account_count") val openAccountCount: Int?,
    @Json(name = "deposit_count") val depositCount: Int?,
    @Json(name = "pi_count") val piCount: Int?
)
