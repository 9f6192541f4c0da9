/*
 * Converts JSHttpResponse objects to and from JSON objects through Moshi. fromJson matches each
 * field name against a fixed list, keeps the values in locals and builds the response only after
 * the object closes, failing if a required field is absent. toJson writes all six fields in a
 * fixed order. The three delegate adapters are created once per instance and used in both
 * directions.
 */
package com.obrodex.planner.module.webview.handler

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("SpreadOperator", "ReturnCount")
class JSHttpResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JSHttpResponse>() {
  /**
   * selectName returns an index into this list, so reordering the names here changes which branch
   * in fromJson receives each value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("method", "url",
      "code", "retcode", "message", "body")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "method")

  /**
   * One adapter serves both code and retcode.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * If a field appears twice, the later value replaces the earlier one.
   */
  override fun fromJson(reader: JsonReader): JSHttpResponse {
    var method: String? = null
    var url: String? = null
    var code: Int? = null
    var retcode:Int? = null
    var message: String? = null
    var body: String? = null

    reader.beginObject()
    loop@while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for method, url, code or retcode throws here at once. A field that
        // is simply absent is caught only after the loop.
        0 -> method = stringAdapter.fromJson(reader) ?: throw unexpectedNull("method",
            "method", reader)

        1 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url",
            reader)

        2 -> code = intAdapter.fromJson(reader) ?: throw unexpectedNull("code",
            "code", reader)

        3 -> retcode = intAdapter.fromJson(reader) ?: throw unexpectedNull("retcode",
                "retcode", reader)

        // message and body accept JSON null and stay null when missing.
        4 ->message = nullableStringAdapter.fromJson(reader)

        5 -> body = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue is needed so the reader also moves past the unknown field's value before the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Example: {"method":"GET","url":"/a","code":200} parses without error until this point, then
    // throws missingProperty for retcode.
    return JSHttpResponse(
        method = method ?: throw missingProperty("method", "method", reader),
        url = url ?: throw missingProperty("url", "url", reader),
        code = code ?: throw missingProperty("code", "code", reader),
        retcode = retcode ?: throw missingProperty("retcode", "retcode", reader),
        message = message,
        body = body
    )
  }

  override fun toJson(writer: JsonWriter, value_: JSHttpResponse?) {
    if (value_ == null) {
      // A null value is rejected instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("method")
    stringAdapter.toJson(writer, value_.method)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)

    writer.name("retcode")
    intAdapter.toJson(writer, value_.retcode)

    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)

    writer.name("body")
    nullableStringAdapter.toJson(writer, value_.body)

    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("JSHttpResponse").append(')')
  }
}
