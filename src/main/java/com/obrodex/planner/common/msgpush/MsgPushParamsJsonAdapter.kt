/*
 * Converts MsgPushParams to and from JSON with Moshi. fromJson reads object members in any order
 * and matches each name against the options table. It hands each value to a shared adapter for
 * that type, skips names it does not know, and leaves any field it never sees as null. toJson
 * writes all eight names in a fixed order, null fields included, through the same delegates.
 */
package com.obrodex.planner.common.msgpush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType

public class MsgPushParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MsgPushParams>() {
  /**
   * The index order here must match the when branches in fromJson, from "id" at 0 to "data" at 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title",
      "summary", "method", "target", "msgTime", "data")

  /**
   * One adapter serves both id and msgTime; the trailing name only labels it.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "type")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val mapAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(newParameterizedType(MutableMap::class.java, String::class.java,
      String::class.java), emptySet(), "data")

  public override fun fromJson(reader: JsonReader): MsgPushParams? {
    var id: Long? = null
    var type: Int? = null
    var title: String? = null
    var summary: String? = null
    var method: Int? = null
    var target: String? = null
    var msgTime: Long? = null
    var data: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the member's position in options, or -1 when the name is not listed;
      // for example, an extra "foo" key goes to the skip branch.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader)
        1 -> type = intAdapter.fromJson(reader)
        2 -> title = stringAdapter.fromJson(reader)
        3 -> summary = stringAdapter.fromJson(reader)
        4 -> method = intAdapter.fromJson(reader)
        5 -> target = stringAdapter.fromJson(reader)
        6 -> msgTime = longAdapter.fromJson(reader)
        7 -> data = mapAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well as the name, so the reader moves on to the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value overwrites the local variable and is the one kept.
    return MsgPushParams(
        id = id,
        type = type,
        title = title,
        summary = summary,
        method = method,
        target = target,
        msgTime = msgTime,
        data = data
    )
  }

  public override fun toJson(writer: JsonWriter, value: MsgPushParams?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // Each delegate is written even when the field is null, so a null id comes out as an explicit
    // JSON null.
    longAdapter.toJson(writer, value.id)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("summary")
    stringAdapter.toJson(writer, value.summary)
    writer.name("method")
    intAdapter.toJson(writer, value.method)
    writer.name("target")
    stringAdapter.toJson(writer, value.target)
    writer.name("msgTime")
    longAdapter.toJson(writer, value.msgTime)
    writer.name("data")
    mapAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MsgPushParams").append(')')
  }
}
