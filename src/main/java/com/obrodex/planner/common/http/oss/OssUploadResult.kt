/*
 * Upload response: the stored object's id and URL, read from the ossId and ossUrl keys.
 */
package com.obrodex.planner.common.http.oss

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OssUploadResult(
	@Json(name = "ossId")
	val id: String? = null,

	@Json(name = "ossUrl")
	val url: String? = null
)
