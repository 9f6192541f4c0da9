/*
 * Converts NewsStockListParams to and from a JSON object with the keys code, num and id. fromJson
 * requires code and num to be present and non-null, and tracks through mask0 only whether id
 * appeared. When id appeared the ordinary constructor is used. Otherwise a cached reflective
 * default-argument constructor supplies id's default, and toJson writes all three keys in a fixed
 * order.
 */
package com.obrodex.stock.module.news.service.data

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class NewsStockListParamsJsonAdapter(moshi: Moshi) : JsonAdapter<NewsStockListParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "num", "id")

  private val codeAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "code")

  private val numAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "num")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<NewsStockListParams>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NewsStockListParams)"

  override fun fromJson(reader: JsonReader): NewsStockListParams {
    var localCode: String? = null
    var localNum: Int? = null
    var localId: String? = null
    // A set bit marks a parameter that was absent and takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            localCode = codeAdapter.fromJson(reader)
            // An explicit JSON null for code fails at once, while a missing code is reported only
            // after the whole object is read.
            if (localCode == null) {
                throw Util.unexpectedNull("code", "code", reader)
            }
        }
        1 -> {
            localNum = numAdapter.fromJson(reader)
            if (localNum == null) {
                throw Util.unexpectedNull("num", "num", reader)
            }

        }
        2 -> {
            localId = idAdapter.fromJson(reader)
            // Only id has a default, so bit 2 is the one that matters; seeing id sets mask0 to
            // exactly 0xfffffffb.
            mask0 = 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached when id was present, for example {"code":"A","num":5,"id":"x"}; the checks below
    // still throw if code or num never appeared.
    return if (mask0 == 0xfffffffb.toInt()) {
      if (localCode == null) {
        throw Util.missingProperty("code", "code", reader)
      }
      if (localNum == null) {
        throw Util.missingProperty("num", "num", reader)
      }
      return NewsStockListParams((localCode as String), (localNum as Int), localId)
    } else {
      // Here id was absent and mask0 is still -1; the mask and a null marker follow the three
      // values in the synthetic constructor call.
      val localConstructor = this.constructorRef ?: NewsStockListParams::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          localCode ?: throw Util.missingProperty("code", "code", reader),
          localNum ?: throw Util.missingProperty("num", "num", reader),
          localId, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: NewsStockListParams?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value.code)
    writer.name("num")
    numAdapter.toJson(writer, value.num)
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
