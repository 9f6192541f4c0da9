/*
 * JSON body carrying a nullable list of Int values under idList, null by default.
 */
package com.obrodex.planner.module.advertisement.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MedalUpdateParam (
    @Json(name = "idList")
    val idList: List<Int>? = null
)
