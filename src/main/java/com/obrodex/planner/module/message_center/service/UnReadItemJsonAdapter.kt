package com.obrodex.planner.module.message_center.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * GENERATED CODE
 * @see UnReadItem
 * ```
 */
public class UnReadItemJsonAdapter(moshi: Moshi) : JsonAdapter<UnReadItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messageCenter",
      "cardCenter")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "messageCenter")

  override fun toString(): String = "GeneratedJsonAdapter(UnReadItem)"

  override fun fromJson(reader: JsonReader): UnReadItem {
    var messageCenter: Int? = null
    var cardCenter: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> messageCenter = intAdapter.fromJson(reader)
        1 -> cardCenter = intAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UnReadItem(
        messageCenter = messageCenter,
        cardCenter = cardCenter
    )
  }

  override fun toJson(writer: JsonWriter, value_: UnReadItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageCenter")
    intAdapter.toJson(writer, value_.messageCenter)
    writer.name("cardCenter")
    intAdapter.toJson(writer, value_.cardCenter)
    writer.endObject()
  }
}
