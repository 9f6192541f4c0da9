/*
 * Reads and writes CodeVerifyResult as a JSON object with clientStatus and hlId keys through
 * Moshi. fromJson matches each key against a prebuilt option list and hands the value to a
 * per-type adapter. It also clears a bit in a mask for each key it sees. The mask then picks
 * between the plain constructor and Kotlin's defaults constructor, which is found by reflection
 * once and cached in constructorRef.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CodeVerifyResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CodeVerifyResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("clientStatus", "hlId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientStatus")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "hlId")

  @Volatile
  private var constructorRef: Constructor<CodeVerifyResult>? = null

  override fun fromJson(reader: JsonReader): CodeVerifyResult {
    var clientStatus: String? = null
    var hlId: Int? = null

    // Every bit starts set: bit 0 stands for clientStatus and bit 1 for hlId. A bit still set at
    // the end tells the defaults constructor to use that parameter's declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          clientStatus = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          hlId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both bits were cleared, so every value came from JSON. With only clientStatus
    // present the mask is -2, and hlId takes its default from the class declaration.
    if (mask0 == -4) {
      return CodeVerifyResult(clientStatus, hlId)
    } else {
      val localConstructor: Constructor<CodeVerifyResult> = this.constructorRef ?:
          CodeVerifyResult::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(clientStatus, hlId, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CodeVerifyResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientStatus")
    stringAdapter.toJson(writer, value_.clientStatus)
    writer.name("hlId")
    nullableIntAdapter.toJson(writer, value_.hlId)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CodeVerifyResult").append(')') }
}
