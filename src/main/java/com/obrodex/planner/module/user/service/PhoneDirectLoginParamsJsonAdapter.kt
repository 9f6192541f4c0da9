/*
 * Converts PhoneDirectLoginParams to and from JSON, where token is required and non-null and
 * packageName is optional. fromJson tracks in a mask whether packageName appeared. It then builds
 * the object through the plain constructor or a cached reflective defaults constructor. toJson
 * writes both keys.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class PhoneDirectLoginParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhoneDirectLoginParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "packageName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "packageName")

  /**
   * Filled on first reflective use and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<PhoneDirectLoginParams>? = null

  override fun fromJson(reader: JsonReader): PhoneDirectLoginParams {
    var _mask = -1
    var token: String? = null
    var packageName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // token has no default bit: a JSON null throws here, and a missing token throws only after
        // the object is closed.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        1 -> {
          packageName = nullableStringAdapter.fromJson(reader)
          // Bit 1 (0x2) matches packageName, the second constructor argument.
          _mask = _mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 1 matters here: 0xfffffffd means packageName appeared. Bit 0 sits at token's
    // position and stays set because token has no default.
    if (_mask == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PhoneDirectLoginParams(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          packageName = packageName
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor marked with DefaultConstructorMarker
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          PhoneDirectLoginParams::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
          also { constructorRef = it }
      // Example: {"token":"t"} leaves the mask at -1, so packageName takes its default, null.
      return localConstructor.newInstance(
          token ?: throw Util.missingProperty("token", "token", reader),
          packageName,
          _mask,
          null
      )
    }
  }

  /**
   * Throws on a null object; values that may be null must be wrapped with nullSafe() instead.
   */
  override fun toJson(writer: JsonWriter, value_: PhoneDirectLoginParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("packageName")
    nullableStringAdapter.toJson(writer, value_.packageName)
    writer.endObject()
  }

  /**
   * 44 is the exact length: 21 for the prefix, 22 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("PhoneDirectLoginParams").append(')')
  }
}
