/*
 * Holds one text in three language fields, keyed cn, tc and en in JSON, each null when absent.
 */
package com.obrodex.planner.module.advertisement.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultiLangBean(
    @Json(name = "cn")
    val simpleChinese: String? = null,
    @Json(name = "tc")
    val traditonalChinese: String? = null,
    @Json(name = "en")
    val english: String? = null
)
