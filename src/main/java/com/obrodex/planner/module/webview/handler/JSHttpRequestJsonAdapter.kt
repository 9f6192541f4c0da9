/*
 * Reads and writes JSHttpRequest (the page's http_request parameters) through Moshi, in the form of
 * JSHttpResponseJsonAdapter: method and url are required, the other fields stay null when absent.
 */
package com.obrodex.planner.module.webview.handler

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Moshi adapter for JSHttpRequest, built from three delegate adapters that are looked up once in
 * the constructor; the Moshi instance itself is not kept.
 */
class JSHttpRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JSHttpRequest>() {
  /**
   * Names in index order. selectName returns the index that the when in fromJson branches on, or
   * -1 for an unlisted name, so this order must match those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("method", "url",
      "encTag", "queryMap", "headerMap", "body")

  /**
   * The third argument names the property only for error messages; the same adapter reads and
   * writes both method and url.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "method")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "encTag")

  /**
   * A single map adapter serves both queryMap and headerMap.
   */
  private val nullableMapAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(
      Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "queryMap")

  override fun fromJson(reader: JsonReader): JSHttpRequest {
    var method: String? = null
    var url: String? = null
    var encTag: String? = null
    var queryMap: Map<String, String>? = null
    var headerMap: Map<String, String>? = null
    var body: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for method or url fails here immediately, while an absent one is
        // caught only after the object ends.
        0 -> method = stringAdapter.fromJson(reader) ?: throw unexpectedNull("method",
            "method", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
        2 -> encTag = nullableStringAdapter.fromJson(reader)
        3 -> queryMap = nullableMapAdapter.fromJson(reader)
        4 -> headerMap = nullableMapAdapter.fromJson(reader)
        5 -> body = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Example: {"url":"/a"} is read completely, then missingProperty is thrown for method.
    return JSHttpRequest(
        method = method ?: throw missingProperty("method", "method", reader),
        url = url ?: throw missingProperty("url", "url", reader),
        encTag = encTag,
        queryMap = queryMap,
        headerMap = headerMap,
        body = body
    )
  }

  /**
   * Writes all six names in options order. Whether null optional values appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: JSHttpRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("method")
    stringAdapter.toJson(writer, value_.method)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("encTag")
    nullableStringAdapter.toJson(writer, value_.encTag)
    writer.name("queryMap")
    nullableMapAdapter.toJson(writer, value_.queryMap)
    writer.name("headerMap")
    nullableMapAdapter.toJson(writer, value_.headerMap)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value_.body)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("JSHttpRequest").append(')')
  }
}
