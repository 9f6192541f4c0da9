/*
 * Decodes a paged list of ads. The JSON key start maps to id, and records holds the AdRecord
 * entries. Every field defaults to null when its key is absent.
 */
package com.obrodex.planner.module.advertisement.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AdBaseResult(@Json(name = "start")
                        val id: Int? = null,
                        @Json(name = "count")
                        val count: Int? = null,
                        @Json(name = "total")
                        val total: Int? = null,
                        @Json(name = "records")
                        val records: List<AdRecord>? = null)
