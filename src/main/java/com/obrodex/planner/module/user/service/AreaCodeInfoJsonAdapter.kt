/*
 * Converts AreaCodeInfo to and from a JSON object with eight fixed keys. While reading, it decodes
 * each value through a shared delegate adapter and clears one mask bit for each key it sees. The
 * final mask picks either the plain constructor or a cached reflective one that fills in defaults
 * for missing keys.
 */
package com.obrodex.planner.module.user.service

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AreaCodeInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AreaCodeInfo>() {
  /**
   * Order matters: selectName returns the position of the matched key in this list, and the when
   * branches and mask bits follow that same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "en", "zhCn", "zhTw",
      "areaCode", "countryCode", "initial", "score")

  /**
   * One String adapter serves all seven text fields, both for reading and for writing.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "score")

  /**
   * Volatile so that a lookup done on one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AreaCodeInfo>? = null

  override fun fromJson(reader: JsonReader): AreaCodeInfo {
    var id: String? = null
    var enName: String? = null
    var zhCnName: String? = null
    var zhTwName: String? = null
    var areaCode: String? = null
    var countryCode: String? = null
    var pinyinInitial: String? = null
    var score: Int? = null

    reader.beginObject()

    // A bit stays set for each property missing from the JSON, so its default is used
    var i = -1
    while (reader.hasNext()) {
      // selectName gives -1 for any unknown key; for a repeated key the last value wins, and
      // clearing its bit again changes nothing.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          i = i and (1.inv())
        }
        1 -> {
          enName = stringAdapter.fromJson(reader)
          i = i and (2.inv())
        }
        2 -> {
          zhCnName = stringAdapter.fromJson(reader)
          i = i and (4.inv())
        }
        3 -> {
          zhTwName = stringAdapter.fromJson(reader)
          i = i and (8.inv())
        }
        4 -> {
          areaCode = stringAdapter.fromJson(reader)
          i = i and (16.inv())
        }
        5 -> {
          countryCode = stringAdapter.fromJson(reader)
          i = i and (32.inv())
        }
        6 -> {
          pinyinInitial = stringAdapter.fromJson(reader)
          i = i and (64.inv())
        }
        7 -> {
          score = intAdapter.fromJson(reader)
          i = i and (128.inv())
        }
      }
    }
    reader.endObject()

    // Example: all eight keys present clear bits 0 through 7, leaving 0xFFFFFF00, so no default is
    // needed and the plain constructor runs; a value read as null is kept as null.
    if (i == 0xFFFFFF00.toInt()) {
      return AreaCodeInfo(
          id,
          enName,
          zhCnName,
          zhTwName,
          areaCode,
          countryCode,
          pinyinInitial,
          score
      )
    } else {
      // Example: if only id and areaCode are present, bits 0 and 4 are cleared, leaving
      // 0xFFFFFFEE, and each low bit still set makes the constructor use that property's default,
      // null or a score of 0.
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // Parameters are the eight properties, an int mask and the default-constructor marker, in
        // that exact order.
        localConstructor = AreaCodeInfo::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        constructorRef = localConstructor
      }
      return localConstructor.newInstance(
          id, enName, zhCnName,
          zhTwName, areaCode, countryCode, pinyinInitial, score, i, null
      )
    }
  }

  /**
   * Writes the keys in the same order as options; null handling of each value is left to the
   * delegate adapters.
   */
  override fun toJson(writer: JsonWriter, value_: AreaCodeInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("en")
    stringAdapter.toJson(writer, value_.enName)
    writer.name("zhCn")
    stringAdapter.toJson(writer, value_.zhCnName)
    writer.name("zhTw")
    stringAdapter.toJson(writer, value_.zhTwName)
    writer.name("areaCode")
    stringAdapter.toJson(writer, value_.areaCode)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("initial")
    stringAdapter.toJson(writer, value_.pinyinInitial)
    writer.name("score")
    intAdapter.toJson(writer, value_.score)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(AreaCodeInfo)"
  }
}
