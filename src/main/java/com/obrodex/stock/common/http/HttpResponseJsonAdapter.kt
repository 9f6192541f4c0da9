/*
 * Moshi adapter for HttpResponse<T>, an envelope with error, id, jsonrpc and result fields. The
 * constructor receives T from Moshi and builds one delegate adapter per field type. fromJson
 * streams the object once and matches names against a fixed options table. It records which fields
 * appeared so that absent ones keep HttpResponse's defaults. toJson writes the four names in a
 * fixed order.
 */
package com.obrodex.stock.common.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class HttpResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>
) : JsonAdapter<HttpResponse<T>>() {

    private val options: JsonReader.Options
    private val errorAdapter: JsonAdapter<HttpError>
    private val stringAdapter: JsonAdapter<String?>
    private val resultAdapter: JsonAdapter<T?>

    init {
        // Exactly one type argument is allowed, the type that result is decoded as; a wrong count
        // fails when the adapter is built, not when it parses.
        require(types.size == 1){
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }

        // Indexes 0 to 3 here are the branch numbers in fromJson, so this order and the when
        // branches must change together.
        options = JsonReader.Options.of(
            *arrayOf(
                "error",
                "id",
                "jsonrpc",
                "result"
            )
        )

        errorAdapter = moshi.adapter(HttpError::class.java, emptySet(), "error")
        // This single String adapter serves both id and jsonrpc.
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "id")
        resultAdapter = moshi.adapter(types[0], emptySet(), "result")
    }

    override fun fromJson(reader: JsonReader): HttpResponse<T> {
        var error: HttpError? = null
        var id: String? = null
        var jsonrpc: String? = null
        var result: T? = null
        var error_set = false
        var id_set = false
        var jsonrpc_set = false
        var result_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any name not in options; that name and its value are
            // skipped, so extra fields do not break parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    error = errorAdapter.fromJson(reader)
                    error_set = true
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    id_set = true
                }
                2 -> {
                    jsonrpc = stringAdapter.fromJson(reader)
                    jsonrpc_set = true
                }
                3 -> {
                    // Decoded with the adapter for the one type argument, so for HttpResponse<Any>
                    // the result becomes whatever Moshi builds for Any.
                    result = resultAdapter.fromJson(reader)
                    result_set = true
                }
            }
        }
        reader.endObject()
        // Only fields present in the JSON overwrite the defaults
        return HttpResponse<T>().apply {
            if (error_set) {
                this.error = error
            }
            if (id_set) {
                this.id = id
            }
            if (jsonrpc_set) {
                // An explicit JSON null for jsonrpc keeps the default, while a JSON null for
                // error, id or result does replace the default with null.
                this.jsonrpc = jsonrpc ?: this.jsonrpc
            }
            if (result_set) {
                this.result = result
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: HttpResponse<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written, even for null values; whether a null pair appears in the output
        // is left to the writer's null handling.
        writer.beginObject()
        writer.name("error")
        errorAdapter.toJson(writer, value.error)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("jsonrpc")
        stringAdapter.toJson(writer, value.jsonrpc)
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(HttpResponse)"
    }

}
