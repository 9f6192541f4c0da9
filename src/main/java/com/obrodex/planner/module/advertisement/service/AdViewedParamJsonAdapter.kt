/*
 * Reads and writes AdViewedParam as a JSON object with one id property. fromJson skips every other
 * name and records in a one-bit mask whether id appeared. If it did, the primary constructor is
 * used. Otherwise the defaults constructor is called reflectively with the mask and cached in
 * constructorRef.
 */
package com.obrodex.planner.module.advertisement.service

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdViewedParamJsonAdapter(moshi: Moshi) : JsonAdapter<AdViewedParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<AdViewedParam>? = null

  override fun fromJson(reader: JsonReader): AdViewedParam {
    var result: AdViewedParam? = null
    var mask = -1
    reader.beginObject()

    var id: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = longAdapter.fromJson(reader)
          // Clears bit 0. An id given as JSON null still clears it, and null is passed on.
          mask = mask and (0xfffffffe).toInt()
        }
      }
    }
    reader.endObject()
    // -2 is -1 with bit 0 cleared, so this holds only when id appeared. An object like {} leaves
    // the mask at -1 and takes the else branch, where AdViewedParam's default supplies id.
    if (mask == (-2).toInt()) {
      result = AdViewedParam(id)
    }
    else {
      // The property was absent: use the defaults constructor with the mask.
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<AdViewedParam>? = this.constructorRef
      if (localConstructor == null) {
        // The parameters are Long, then the int mask, then the DefaultConstructorMarker slot. The
        // array below fills them in that order, with the marker as null.
        localConstructor = AdViewedParam::class.java.getDeclaredConstructor(Long::class.javaObjectType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
        this.constructorRef = localConstructor
      }
      val componentList = arrayOfNulls<Any>(3)
      componentList[0] = id
      componentList[1] = mask
      componentList[2] = null
      // Reflection wraps any failure inside the constructor in InvocationTargetException.
      result = localConstructor.newInstance(*componentList)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: AdViewedParam?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // The id name is always written. How a null id appears depends on the delegate adapter and the
    // writer's settings.
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "AdViewedParam" + ")"
  }
}
