/*
 * Reads and writes HttpError as a JSON object with the keys code, message and data. fromJson
 * records in a bit mask which keys it saw. When all three appeared it builds the object directly.
 * Otherwise it uses a reflective constructor that fills in the class defaults for the missing
 * keys; that constructor is looked up the first time it is needed and then cached. toJson always
 * writes all three keys.
 */
package com.obrodex.stock.common.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class HttpErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HttpError>() {
  /**
   * Cached after the first lookup; volatile so that a value set by one thread is seen by the
   * others.
   */
  @Volatile
  private var constructorRef: Constructor<HttpError>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

  private val mapAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): HttpError {
    var code: Int? = null
    var message: String? = null
    var data: Map<String, Any?>? = null
    // All bits start set, and each key found clears its bit (code 0, message 1, data 2), so seeing
    // all three leaves -8.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // An explicit null still clears the bit, so "message": null stays null instead of taking
          // the default empty string.
          message = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          data = mapAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == -8) {
      return HttpError(
          code = code,
          message = message,
          data = data
      )
    } else {
      // Defaults are applied by the synthetic constructor for every bit still set in the mask
      val localConstructor: Constructor<HttpError> = this.constructorRef
          ?: HttpError::class.java.getDeclaredConstructor(
              Int::class.javaObjectType,
              String::class.java,
              Map::class.java,
              Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

      // For {"code":5} the mask is -2: bits 1 and 2 stay set, so message becomes "" and data an
      // empty map, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          code,
          message,
          data,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HttpError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)

    writer.name("message")
    stringAdapter.toJson(writer, value_.message)

    writer.name("data")
    mapAdapter.toJson(writer, value_.data)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(HttpError)"
}
