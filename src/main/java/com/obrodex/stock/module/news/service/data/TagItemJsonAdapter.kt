/*
 * Reads and writes TagItem JSON with one String adapter shared by id and name. fromJson skips
 * unknown keys and leaves missing ones null. toJson hands both properties to that adapter and
 * rejects a null TagItem.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TagItemJsonAdapter(moshi: Moshi) : JsonAdapter<TagItem>() {
  public override fun toString(): String = buildString(29) { 
      append("GeneratedJsonAdapter(").append("TagItem").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  /**
   * Requested under "id" but used for both fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  public override fun fromJson(reader: JsonReader): TagItem {
    var id: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Indexes 0 and 1 follow the id, name order in options.
        0 -> id = stringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // No defaults apply, so an empty object {} gives TagItem(null, null).
    return TagItem(
        id = id,
        name = name
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TagItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
