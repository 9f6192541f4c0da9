/*
 * Holds an error's code, message and free-form data map, plus three hints read from that map once,
 * at construction.
 */
package com.obrodex.stock.common.http

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class HttpError(
    @Json(name = "code") var code: Int? = 0,
    @Json(name = "message") var message: String? = "",
    @Json(name = "data") var data: Map<String, Any?>? = emptyMap(),
) {
    val tips: String? = data?.get("tips")?.toString()
    /**
     * A decoded 2.0 gives 2; a non-number gives null.
     */
    val tipsType: Int? = (data?.get("tipsType") as? Number)?.toInt()
    val lastCodeSendTs: Long? = data?.get("lastCodeSendTs")?.let { (it as? Number)?.toLong() ?: it.toString().toLong() }
}
