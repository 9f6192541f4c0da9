/*
 * Reads and writes MultiLangBean as a JSON object with keys cn, tc and en, all passed through one
 * nullable string adapter. fromJson gives each key its own mask bit and uses the plain constructor
 * only when all three appeared; otherwise a cached reflective defaults constructor fills the
 * missing fields. toJson writes the three keys in a fixed order.
 */
package com.obrodex.planner.module.advertisement.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class MultiLangBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MultiLangBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cn", "tc", "en")

  /**
   * One adapter serves all three fields since they share the String? type and have no qualifier
   * annotations.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "simpleChinese")

  @Volatile
  private var constructorRef: Constructor<MultiLangBean>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MultiLangBean").append(')')
  }

  override fun fromJson(reader: JsonReader): MultiLangBean {
    var simpleChinese: String? = null
    var traditonalChinese: String? = null
    var english: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          simpleChinese = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          traditonalChinese = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          english = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared. For {"cn":"a","en":"b"} the mask is
    // 0xfffffffa, bit 1 stays set, and the defaults constructor leaves the tc field at its null
    // default.
    return if (mask0 == 0xfffffff8.toInt()) {
      MultiLangBean(
        simpleChinese = simpleChinese,
        traditonalChinese = traditonalChinese,
        english = english
      )
    } else {
      val localConstructor = this.constructorRef ?:
          MultiLangBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          simpleChinese,
          traditonalChinese,
          english,
          mask0,
          null
      )

    }
  }

  override fun toJson(writer: JsonWriter, value_: MultiLangBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null fields are written through nullValue, so whether their keys appear depends on the
    // writer's serializeNulls setting.
    writer.name("cn")
    nullableStringAdapter.toJson(writer, value_.simpleChinese)
    writer.name("tc")
    nullableStringAdapter.toJson(writer, value_.traditonalChinese)
    writer.name("en")
    nullableStringAdapter.toJson(writer, value_.english)
    writer.endObject()
  }
}
