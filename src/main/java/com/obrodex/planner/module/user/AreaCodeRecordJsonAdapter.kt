/*
 * Converts AreaCodeRecord to and from a JSON object with a single optional selectedAreaCode key,
 * using a String adapter taken from the supplied Moshi. Reading uses a bit mask to note whether
 * that key appeared, then builds the record either directly or through Kotlin's defaults
 * constructor, which is looked up by reflection once and cached.
 */
package com.obrodex.planner.module.user

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AreaCodeRecordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AreaCodeRecord>() {
  private val options: JsonReader.Options = JsonReader.Options.of("selectedAreaCode")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "selectedAreaCode")

  @Volatile
  private var constructorRef: Constructor<AreaCodeRecord>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AreaCodeRecord").append(')')
    }

  override fun fromJson(reader: JsonReader): AreaCodeRecord {
    // All bits set means no field has been read yet; clearing bit 0 records that selectedAreaCode
    // was present.
    var mask0: Int = -1
    var selectedAreaCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      var index: Int = reader.selectName(options)
      when (index) {
        -1 -> {
          // Unknown keys are skipped, so extra JSON fields don't make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          selectedAreaCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        else -> {
        }
      }
    }

    reader.endObject()
    // Example: {"selectedAreaCode":"+1"} leaves -2, so the plain constructor runs; {} leaves -1,
    // so the defaults constructor applies the null default.
    if (mask0 == -2) {
      return AreaCodeRecord(selectedAreaCode)
    }
    else {
      var localConstructor: Constructor<AreaCodeRecord>? = constructorRef
      if (localConstructor == null) {
        localConstructor = AreaCodeRecord::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      return localConstructor!!.newInstance(selectedAreaCode, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AreaCodeRecord?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("selectedAreaCode")
    stringAdapter.toJson(writer, value_.selectedAreaCode)
    writer.endObject()
  }
}
