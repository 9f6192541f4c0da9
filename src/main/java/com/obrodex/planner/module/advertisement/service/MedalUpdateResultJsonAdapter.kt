/*
 * Reads and writes MedalUpdateResult as a JSON object with one known key, Msg, a nullable string.
 * As in MedalUpdateParamJsonAdapter, a bit mask records whether Msg was read and chooses between
 * the plain constructor and a cached reflective defaults constructor.
 */
package com.obrodex.planner.module.advertisement.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class MedalUpdateResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MedalUpdateResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Msg")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "Msg")

  @Volatile
  private var constructorRef: Constructor<MedalUpdateResult>? = null

  /**
   * Capacity 39 equals the result length: 21 prefix characters, 17 for the class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MedalUpdateResult").append(')')
  }

  override fun fromJson(reader: JsonReader): MedalUpdateResult {
    var msg: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          msg = nullableStringAdapter.fromJson(reader)
          // The bit clears even for "Msg": null, so an explicit null takes the plain constructor
          // and a missing key takes the defaults path; both end with Msg null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      MedalUpdateResult(
        Msg = msg
      )
    } else {
      val localConstructor = this.constructorRef ?:
          MedalUpdateResult::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          msg,
          mask0,
          null
      )

    }
  }

  override fun toJson(writer: JsonWriter, value_: MedalUpdateResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // With a null Msg, whether the key is emitted depends on the writer's serializeNulls setting.
    writer.name("Msg")
    nullableStringAdapter.toJson(writer, value_.Msg)
    writer.endObject()
  }
}
