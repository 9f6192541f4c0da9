/*
 * Holds a contractor manager record read from JSON; every field is nullable and defaults to null,
 * so a missing key leaves null.
 */
package com.obrodex.planner.module.channel.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContractorManagerResult(
    @Json(name = "uin")
    val uin: Long? = null,
    @Json(name = "manager_id")
    val managerId: Long? = null,
    @Json(name = "manager_name")
    val managerName: String? = null,
    @Json(name = "phone")
    val phone: String? = null,
)
