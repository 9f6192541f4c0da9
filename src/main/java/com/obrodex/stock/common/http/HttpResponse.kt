/*
 * Wraps a response's id, error and a result of type T, with a protocol version that defaults to
 * "2.0". transform re-types the result by writing it to JSON and reading it back as another type,
 * and copies the other fields unchanged.
 */
package com.obrodex.stock.common.http

import androidx.annotation.Keep
import app.bus.JsonTools
import app.bus.ObjectHolder
import app.bus.TypeReference
import app.log.AppLogger
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class HttpResponse<T> {
    @Json(name = "jsonrpc")
    var jsonrpc: String = "2.0"

    @Json(name = "id")
    var id: String? = null

    @Json(name = "error")
    var error: HttpError? = null

    @Json(name = "result")
    var result: T? = null

    constructor()

    constructor(id: String?, error: HttpError?, result: T?) : this() {
        this.id = id
        this.error = error
        this.result = result
    }

    override fun toString(): String = "id=$id, error=$error, result=$result"

    // Converts the result by serializing it and parsing it back as N
    inline fun <reified N> transform(): HttpResponse<N> {
        val response = HttpResponse<N>().apply {
            jsonrpc = this@HttpResponse.jsonrpc
            id = this@HttpResponse.id
            error = this@HttpResponse.error
        }
        // A null result is left null without any JSON work.
        result?.let { r ->
            runCatching {
                // If writing fails, the error is logged and !! throws, which the outer runCatching
                // catches, so the new result stays null.
                val rStr = runCatching {
                    JsonTools.adapter<T>(ObjectHolder().getType()).toJson(r) ?: ""
                }.onFailure {
                    AppLogger.error("JsonTools", "################\n $r \n#############")
                    AppLogger.error("JsonTools", "toJson failed:$it")
                }.getOrNull()!!

                val td = runCatching {
                    JsonTools.adapter<Any>(object : TypeReference<N>() {}.getType()).fromJson(rStr)
                }.onFailure {
                    AppLogger.error("JsonTools", "################\n $rStr \n#############")
                    AppLogger.error("JsonTools", "fromJson failed:$it")
                }.getOrNull()
                // A failed parse, already logged above, yields null; an exception from this cast
                // is also caught and leaves result null.
                response.result = td as N?
            }
        }
        return response
    }
}
