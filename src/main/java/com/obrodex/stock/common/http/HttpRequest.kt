/*
 * Describes one JSON-RPC call: a method name, an id, arbitrary params, and a protocol version that
 * defaults to "2.0".
 */
package com.obrodex.stock.common.http

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class HttpRequest(
    @Json(name = "method")
    val method: String,
    @Json(name = "id")
    val id: String,
    @Json(name = "params")
    val params: Any?,
    @Json(name = "jsonrpc")
    val jsonrpc: String = "2.0"
)
