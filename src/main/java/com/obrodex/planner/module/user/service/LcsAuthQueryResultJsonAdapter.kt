/*
 * Converts LcsAuthQueryResult to and from a JSON object with authResult and remark keys through
 * Moshi. Both values use nullable adapters, so an explicit null is accepted, and unknown keys are
 * skipped. A mask records which keys appeared. Only when a key is missing does fromJson fall back
 * to Kotlin's defaults constructor, which is looked up by reflection on first use and kept in
 * constructorRef.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LcsAuthQueryResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LcsAuthQueryResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("authResult", "remark")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "authResult")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "remark")

  @Volatile
  private var constructorRef: Constructor<LcsAuthQueryResult>? = null

  override fun fromJson(reader: JsonReader): LcsAuthQueryResult {
    var authResult: Int? = null
    var remark: String? = null

    // Bit 0 tracks authResult and bit 1 tracks remark. A bit still set at the end makes the
    // defaults constructor apply that parameter's default, which is null for both.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          authResult = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          remark = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == -4) {
      return LcsAuthQueryResult(authResult, remark)
    } else {
      val localConstructor: Constructor<LcsAuthQueryResult> = this.constructorRef ?:
          LcsAuthQueryResult::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The trailing null fills the marker parameter that tells the synthetic constructor apart
      // from the others. For example, JSON {"remark":"x"} leaves the mask at -3, so authResult
      // stays null.
      return localConstructor.newInstance(authResult, remark, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: LcsAuthQueryResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authResult")
    nullableIntAdapter.toJson(writer, value_.authResult)
    writer.name("remark")
    nullableStringAdapter.toJson(writer, value_.remark)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LcsAuthQueryResult").append(')') }
}
