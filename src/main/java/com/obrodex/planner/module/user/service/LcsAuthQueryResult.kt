/*
 * Holds an authorisation result code and a remark, both optional and null when absent from JSON.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LcsAuthQueryResult(
    @Json(name = "authResult")
    var authResult: Int? = null,
    @Json(name = "remark")
    var remark: String? = null
)
