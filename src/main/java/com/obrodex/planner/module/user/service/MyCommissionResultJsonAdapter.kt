/*
 * Converts MyCommissionResult to and from a JSON object with two keys, both optional and both
 * allowed to be null. fromJson records in a bit mask which keys appeared. When both appeared, it
 * calls the constructor directly; otherwise it calls a cached, reflectively found constructor that
 * applies defaults for the bits still set. toJson writes both keys in a fixed order.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class MyCommissionResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MyCommissionResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("currentMonthCommission",
      "currentMonthOrderCount")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "currentMonthCommission")

  private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "currentMonthOrderCount")

  /**
   * Holds the defaults constructor after the first lookup; concurrent first calls may each do the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MyCommissionResult>? = null

  override fun fromJson(reader: JsonReader): MyCommissionResult {
    // Bit 0 stands for currentMonthCommission and bit 1 for currentMonthOrderCount, and a set bit
    // means "use the default".
    var _mask = -1
    var currentMonthCommission: Double? = null
    var currentMonthOrderCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currentMonthCommission = nullableDoubleAdapter.fromJson(reader)
          // An explicit null still clears the bit, so the null read from the JSON is passed as the
          // value.
          _mask = _mask and 0xfffffffe.toInt()
        }
        1 -> {
          currentMonthOrderCount = nullableIntegerAdapter.fromJson(reader)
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
    // 0xfffffffc has bits 0 and 1 cleared, meaning both keys were present.
    if (_mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MyCommissionResult(
          currentMonthCommission = currentMonthCommission,
          currentMonthOrderCount = currentMonthOrderCount
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor marked with DefaultConstructorMarker
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          MyCommissionResult::class.java.getDeclaredConstructor(Double::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Example: JSON holding only currentMonthOrderCount leaves the mask at 0xfffffffd; bit 0 is
      // still set, so currentMonthCommission gets its default of null.
      return localConstructor.newInstance(
          currentMonthCommission,
          currentMonthOrderCount,
          _mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MyCommissionResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currentMonthCommission")
    nullableDoubleAdapter.toJson(writer, value_.currentMonthCommission)
    writer.name("currentMonthOrderCount")
    nullableIntegerAdapter.toJson(writer, value_.currentMonthOrderCount)
    writer.endObject()
  }

  /**
   * 40 is the exact length: 21 for the prefix, 18 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("MyCommissionResult").append(')')
  }
}
