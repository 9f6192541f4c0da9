/*
 * Reads and writes HttpRequest as a JSON object with the keys method, id, params and jsonrpc.
 * fromJson requires method and id to be present and non-null, and takes params as any JSON value.
 * It tracks only jsonrpc in a bit mask, because jsonrpc alone has a default. When jsonrpc was
 * read, fromJson calls the constructor directly; otherwise it uses a cached reflective constructor
 * that supplies "2.0". toJson writes all four keys.
 */
package com.obrodex.stock.common.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class HttpRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HttpRequest>() {
  @Volatile
  private var constructorRef: Constructor<HttpRequest>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("method", "id", "params", "jsonrpc")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "method")

  private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "params")

  override fun fromJson(reader: JsonReader): HttpRequest {
    var method: String? = null
    var id: String? = null
    var params: Any? = null
    var jsonrpc: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for method or id throws at once, while a missing key is only reported after
        // the whole object has been read.
        0 -> method = stringAdapter.fromJson(reader) ?: throw unexpectedNull("method", "method",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        // Takes no mask bit because params has no default, so an absent key and a null value both
        // give null.
        2 -> params = anyAdapter.fromJson(reader)
        3 -> {
          jsonrpc = stringAdapter.fromJson(reader) ?: throw unexpectedNull("jsonrpc", "jsonrpc",
              reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bit 3 from -1 gives -9, so this branch runs only when the jsonrpc case ran, which
    // also makes the cast below non-null.
    if (mask0 == -9) {
      return HttpRequest(
          method = method ?: throw missingProperty("method", "method", reader),
          id = id ?: throw missingProperty("id", "id", reader),
          params = params,
          jsonrpc = jsonrpc as String
      )
    } else {
      // "jsonrpc" was absent, so the synthetic constructor supplies its default
      val localConstructor: Constructor<HttpRequest> = this.constructorRef
          ?: HttpRequest::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              Any::class.java,
              String::class.java,
              Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

      // For {"method":"a","id":"1"} the mask is still -1; bit 3 tells the constructor to use
      // "2.0", and the other set bits have no default to apply.
      return localConstructor.newInstance(
          method ?: throw missingProperty("method", "method", reader),
          id ?: throw missingProperty("id", "id", reader),
          params,
          jsonrpc,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HttpRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("method")
    stringAdapter.toJson(writer, value_.method)

    writer.name("id")
    stringAdapter.toJson(writer, value_.id)

    writer.name("params")
    anyAdapter.toJson(writer, value_.params)

    writer.name("jsonrpc")
    stringAdapter.toJson(writer, value_.jsonrpc)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(HttpRequest)"
}
