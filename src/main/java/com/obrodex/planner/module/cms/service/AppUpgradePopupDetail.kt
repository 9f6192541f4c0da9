/*
 * Holds three optional strings read from the keys cn, tc and en, each defaulting to null.
 */
package com.obrodex.planner.module.cms.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppUpgradePopupDetail(
    @Json(name = "cn")
    val cn: String? = null,
    @Json(name = "tc")
    val tc: String? = null,
    @Json(name = "en")
    val en: String? = null,
)
