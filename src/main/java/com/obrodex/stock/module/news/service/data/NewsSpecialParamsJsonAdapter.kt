/*
 * Reads and writes NewsSpecialParams as a JSON object with the keys count and start, and both go
 * through the one Int adapter. fromJson collects the two values and skips unknown keys. It then
 * builds a NewsSpecialParams with its no-argument constructor and overwrites only the fields whose
 * keys appeared. toJson always writes both keys, count first and then start.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class NewsSpecialParamsJsonAdapter(moshi: Moshi) : JsonAdapter<NewsSpecialParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "start")

  private val countAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "count")

  override fun toString(): String = "GeneratedJsonAdapter(NewsSpecialParams)"

  override fun fromJson(reader: JsonReader): NewsSpecialParams {
    reader.beginObject()
    var count: Int? = null
    var start: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                "count", reader)
        }
        1 -> {
            start = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
                "start", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys keep the value set by the constructor; for example {"start":20} sets start to 20
    // and leaves count as constructed.
    val result = NewsSpecialParams()
    result.count = count ?: result.count
    result.start = start ?: result.start
    return result
  }

  override fun toJson(writer: JsonWriter, value: NewsSpecialParams?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    countAdapter.toJson(writer, value.count)
    writer.name("start")
    countAdapter.toJson(writer, value.start)
    writer.endObject()
  }
}
