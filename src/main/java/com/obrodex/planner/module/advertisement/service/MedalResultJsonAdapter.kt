/*
 * Converts MedalResult to and from JSON with Moshi, reading id, type, uin and status through one
 * Int adapter and one String adapter and skipping every other name. fromJson clears a mask bit for
 * each property it sees. It uses the primary constructor when all four appeared, and otherwise the
 * reflective defaults constructor, cached in constructorRef. toJson writes the four properties in
 * the same order.
 */
package com.obrodex.planner.module.advertisement.service

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MedalResultJsonAdapter(moshi: Moshi) : JsonAdapter<MedalResult>() {
  /**
   * Each name's index gives its branch and mask bit: id 0, type 1, uin 2, status 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "uin", "status")

  /**
   * Shared by id, type and status. The boxed Int type lets a JSON null yield null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "uin")

  @Volatile
  private var constructorRef: Constructor<MedalResult>? = null

  override fun fromJson(reader: JsonReader): MedalResult {
    var result: MedalResult? = null
    var mask = -1
    reader.beginObject()

    var id: Int? = null
    var type: Int? = null
    var uin: String? = null
    var status: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = integerAdapter.fromJson(reader)
          mask = mask and (0xfffffffe).toInt()
        }
        1 -> {
          type = integerAdapter.fromJson(reader)
          mask = mask and (0xfffffffd).toInt()
        }
        2 -> {
          uin = stringAdapter.fromJson(reader)
          mask = mask and (0xfffffffb).toInt()
        }
        3 -> {
          status = integerAdapter.fromJson(reader)
          mask = mask and (0xfffffff7).toInt()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with bits 0 to 3 cleared. Example: JSON with only id and uin clears bits 0 and 2
    // and leaves the mask at -16 + 2 + 8 = -6, so type and status take their defaults through the
    // else branch.
    if (mask == (-16).toInt()) {
      result = MedalResult(id, type, uin, status)
    }
    else {
      // Some properties were absent: use the defaults constructor with the mask.
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<MedalResult>? = this.constructorRef
      if (localConstructor == null) {
        // The parameters are the four property types, then the int mask and the
        // DefaultConstructorMarker. Any change to MedalResult's constructor parameters must be
        // mirrored here and in the six-slot array below.
        localConstructor = MedalResult::class.java.getDeclaredConstructor(
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
        this.constructorRef = localConstructor
      }
      val componentList = arrayOfNulls<Any>(6)
      componentList[0] = id
      componentList[1] = type
      componentList[2] = uin
      componentList[3] = status
      componentList[4] = mask
      componentList[5] = null
      // Reflection wraps constructor failures in InvocationTargetException.
      result = localConstructor.newInstance(*componentList)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: MedalResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Writes all four names in options order, so the output reads back through fromJson unchanged.
    writer.beginObject()
    writer.name("id")
    integerAdapter.toJson(writer, value.id)
    
    writer.name("type")
    integerAdapter.toJson(writer, value.type)
    
    writer.name("uin")
    stringAdapter.toJson(writer, value.uin)
    
    writer.name("status")
    integerAdapter.toJson(writer, value.status)
    
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "MedalResult" + ")"
  }
}
