/*
 * Response payload of the real-URL lookup; each field stays null when absent from the JSON.
 */
package com.obrodex.planner.common.http.oss

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OssRealUrlResult(
	@Json(name = "realUrl")
	val realUrl: String? = null,

	@Json(name = "effectiveTime")
	val effectiveTime: Long? = null
)
