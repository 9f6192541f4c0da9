package com.obrodex.planner.module.message_center.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * GENERATED CODE
 * @see BoxItem
 * ```
 */
public class BoxItemJsonAdapter(moshi: Moshi) : JsonAdapter<BoxItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status",
      "business1", "title", "summary", "openMethod", "openTarget", "msgTime")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "business1")

  override fun toString(): String = "GeneratedJsonAdapter(BoxItem)"

  override fun fromJson(reader: JsonReader): BoxItem {
    var id: Long? = null
    var status: Int? = null
    var business1: String? = null
    var title: String? = null
    var summary: String? = null
    var openMethod: Int? = null
    var openTarget: String? = null
    var msgTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader)
        1 -> status = intAdapter.fromJson(reader)
        2 -> business1 = stringAdapter.fromJson(reader)
        3 -> title = stringAdapter.fromJson(reader)
        4 -> summary = stringAdapter.fromJson(reader)
        5 -> openMethod = intAdapter.fromJson(reader)
        6 -> openTarget = stringAdapter.fromJson(reader)
        7 -> msgTime = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BoxItem(
        id = id,
        status = status,
        business1 = business1,
        title = title,
        summary = summary,
        openMethod = openMethod,
        openTarget = openTarget,
        msgTime = msgTime
    )
  }

  override fun toJson(writer: JsonWriter, value_: BoxItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("business1")
    stringAdapter.toJson(writer, value_.business1)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("openMethod")
    intAdapter.toJson(writer, value_.openMethod)
    writer.name("openTarget")
    stringAdapter.toJson(writer, value_.openTarget)
    writer.name("msgTime")
    longAdapter.toJson(writer, value_.msgTime)
    writer.endObject()
  }
}
