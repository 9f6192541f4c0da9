package com.obrodex.planner.module.message_center.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * ```
 * GENERATED CODE
 * @see BoxListResult
 * ```
 */
public class BoxListResultJsonAdapter(moshi: Moshi) : JsonAdapter<BoxListResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("start", "count", "total",
      "lsit")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "start")

  private val listAdapter: JsonAdapter<List<BoxItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      BoxItem::class.java), emptySet(), "list")

  override fun toString(): String = "GeneratedJsonAdapter(BoxListResult)"

  override fun fromJson(reader: JsonReader): BoxListResult {
    var start: Int? = null
    var count: Int? = null
    var total: Int? = null
    var list: List<BoxItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> start = intAdapter.fromJson(reader)
        1 -> count = intAdapter.fromJson(reader)
        2 -> total = intAdapter.fromJson(reader)
        3 -> list = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BoxListResult(
        start = start,
        count = count,
        total = total,
        list = list
    )
  }

  override fun toJson(writer: JsonWriter, value_: BoxListResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    intAdapter.toJson(writer, value_.start)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("lsit")
    listAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
