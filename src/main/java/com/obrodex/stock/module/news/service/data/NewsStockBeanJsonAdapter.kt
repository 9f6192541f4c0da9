/*
 * Converts NewsStockBean to and from a JSON object with six keys. fromJson reads each known key
 * into a local and clears that key's bit in mask0. It then uses the plain constructor when every
 * key appeared. Otherwise it uses a reflectively found default-argument constructor that takes the
 * mask and fills absent properties with their defaults. That constructor is looked up once and
 * kept in constructorRef, and toJson writes all six properties in a fixed order.
 */
package com.obrodex.stock.module.news.service.data

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class NewsStockBeanJsonAdapter(moshi: Moshi) : JsonAdapter<NewsStockBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "publish", "title",
      "source", "top", "hot")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val integerAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "top")

  /**
   * Volatile so a constructor cached by one thread is seen by others; two threads racing may both
   * look it up, which only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NewsStockBean>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NewsStockBean)"

  override fun fromJson(reader: JsonReader): NewsStockBean {
    var localId: String? = null
    var localPublish: String? = null
    var localTitle: String? = null
    var localSource: String? = null
    var localTop: Int? = null
    var localHot: Int? = null
    // A set bit marks a parameter that was absent and takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            localId = stringAdapter.fromJson(reader)
            // Each key clears its own bit, from id at bit 0 and publish at bit 1 up to hot at bit
            // 5; a JSON null still counts as present.
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            localPublish = stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            localTitle = stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            localSource = stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            localTop = integerAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            localHot = integerAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All six low bits cleared means every key appeared; for example, a body with only id and
    // title leaves mask0 at 0xfffffffa, which takes the reflective path.
    return if (mask0 == 0xffffffc0.toInt()) {
      NewsStockBean(
          id = localId,
          publish = localPublish,
          title = localTitle,
          source = localSource,
          top = localTop,
          hot = localHot
      )
    } else {
      // The looked-up signature is the six properties, then the mask as a primitive int, then the
      // default-constructor marker, matching the arguments passed below.
      val localConstructor = this.constructorRef ?: NewsStockBean::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(localId, localPublish, localTitle, localSource, localTop,
          localHot, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: NewsStockBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("publish")
    stringAdapter.toJson(writer, value.publish)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.name("top")
    integerAdapter.toJson(writer, value.top)
    writer.name("hot")
    integerAdapter.toJson(writer, value.hot)
    writer.endObject()
  }
}
