/*
 * Converts AdLocalBean to and from JSON with Moshi. fromJson matches each key against the fixed
 * options list, reads the value with the adapter for that type and clears that key's bit in mask0;
 * unknown keys are skipped. When all seven keys were seen it calls the primary constructor,
 * otherwise it looks up the synthetic defaults constructor once, caches it and passes the mask so
 * absent parameters take their Kotlin defaults. toJson writes the seven names in a fixed order.
 */
package com.obrodex.planner.module.advertisement.model

import com.obrodex.planner.module.advertisement.service.MultiLangBean
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AdLocalBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdLocalBean>() {
  /**
   * The key order fixes the indices selectName returns, so the when branches 0 to 6 must follow
   * this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "imageUrl", "jumpUrl",
      "jumpType", "startTime", "endTime", "updateTime")

  /**
   * The boxed Long type lets the adapter accept and emit JSON null.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val multiLangBeanAdapter: JsonAdapter<MultiLangBean?> =
      moshi.adapter(MultiLangBean::class.java, emptySet(), "imageUrl")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "jumpUrl")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "jumpType")

  /**
   * Filled lazily; Volatile makes a constructor found by one thread visible to the others, and a
   * race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AdLocalBean>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AdLocalBean").append(')') }

  override fun fromJson(reader: JsonReader): AdLocalBean {
    var id: Long? = null
    var imageUrl: MultiLangBean? = null
    var jumpUrl: String? = null
    var jumpType: Int? = null
    var startTime: String? = null
    var endTime: String? = null
    var updateTime: String? = null
    // Starts with every bit set; each key read clears its own bit, from 1 for id up to 0x40 for
    // updateTime.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          imageUrl = multiLangBeanAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          jumpUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          jumpType = intAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          startTime = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          endTime = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          updateTime = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -128 is -1 with the low seven bits cleared, meaning every key appeared. With only id and
    // jumpUrl present, mask0 = -1 and ~1 and ~4 = -6, so the reflective path runs.
    if (mask0 == -128) {
      return AdLocalBean(
        id = id,
        imageUrl = imageUrl,
        jumpUrl = jumpUrl,
        jumpType = jumpType,
        startTime = startTime,
        endTime = endTime,
        updateTime = updateTime
      )
    } else {
      // The parameters are the seven fields, the mask as an int and the default-constructor
      // marker; each set mask bit makes it use the default for that parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdLocalBean> = this.constructorRef ?:
          AdLocalBean::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          MultiLangBean::class.java, String::class.java, Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id, 
          imageUrl, 
          jumpUrl, 
          jumpType, 
          startTime, 
          endTime, 
          updateTime, 
          mask0, 
          null 
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AdLocalBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written even when its value is null; whether null pairs appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)

    writer.name("imageUrl")
    multiLangBeanAdapter.toJson(writer, value.imageUrl)

    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value.jumpUrl)

    writer.name("jumpType")
    intAdapter.toJson(writer, value.jumpType)

    writer.name("startTime")
    stringAdapter.toJson(writer, value.startTime)

    writer.name("endTime")
    stringAdapter.toJson(writer, value.endTime)

    writer.name("updateTime")
    stringAdapter.toJson(writer, value.updateTime)

    writer.endObject()
  }
}
