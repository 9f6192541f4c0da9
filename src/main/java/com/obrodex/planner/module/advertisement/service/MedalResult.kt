/*
 * Medal entry read from JSON: four nullable vars that default to null, so a missing field and a
 * null field both read as null.
 */
package com.obrodex.planner.module.advertisement.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MedalResult(
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "type")
    var type: Int? = null,
    @Json(name = "uin")
    var uin: String? = null,
    @Json(name = "status")
    var status: Int? = null
)
