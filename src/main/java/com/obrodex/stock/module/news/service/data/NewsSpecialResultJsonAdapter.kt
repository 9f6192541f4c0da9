/*
 * Converts NewsSpecialResult to and from a JSON object with the keys list, count, start and total.
 * fromJson fills four locals as keys arrive in any order and skips unknown keys. It passes
 * whatever was found to the constructor, so a missing or null key becomes a null property. toJson
 * writes all four keys in a fixed order.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NewsSpecialResultJsonAdapter(moshi: Moshi) : JsonAdapter<NewsSpecialResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count", "start", "total")

  private val listAdapter: JsonAdapter<List<SpecialItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SpecialItem::class.java),
          emptySet(), "list")

  /**
   * One boxed Int adapter serves count, start and total, so a JSON null reads as a null Int
   * instead of failing.
   */
  private val integerAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

  override fun toString(): String = "GeneratedJsonAdapter(NewsSpecialResult)"

  override fun fromJson(reader: JsonReader): NewsSpecialResult {
    reader.beginObject()
    var list: List<SpecialItem>? = null
    var count: Int? = null
    var start: Int? = null
    var total: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            list = listAdapter.fromJson(reader)
        }
        1 -> {
            count = integerAdapter.fromJson(reader)
        }
        2 -> {
            start = integerAdapter.fromJson(reader)
        }
        3 -> {
            total = integerAdapter.fromJson(reader)
        }
        -1 -> {
          // Keys outside the four known names are dropped together with their values, so extra
          // fields do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NewsSpecialResult(
        list = list,
        count = count,
        start = start,
        total = total
    )
  }

  override fun toJson(writer: JsonWriter, value: NewsSpecialResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    // Null properties are handed to the child adapters as null, and whether the key is then
    // emitted depends on the writer's null setting.
    listAdapter.toJson(writer, value.list)
    writer.name("count")
    integerAdapter.toJson(writer, value.count)
    writer.name("start")
    integerAdapter.toJson(writer, value.start)
    writer.name("total")
    integerAdapter.toJson(writer, value.total)
    writer.endObject()
  }
}
