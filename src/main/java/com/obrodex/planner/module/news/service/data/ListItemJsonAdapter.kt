/*
 * Reads and writes ListItem as a two-key JSON object. Its nested adapter is built in init from a
 * parameterized type, so Moshi composes its map and list adapters around the DataItem adapter.
 * fromJson dispatches each key by its index in options and leaves absent keys null, and toJson
 * writes both keys.
 */
package com.obrodex.planner.module.news.service.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ListItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ListItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("date", "data")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "date")

    private val dataAdapter: JsonAdapter<Map<String, List<DataItem>>?>

    init {
        // The List<DataItem> type must exist before the map type can name it as its value type;
        // {"a":[{},{}]} then reads as a map with one key holding two DataItem values.
        val type = Types.newParameterizedType(List::class.java, DataItem::class.java)
        dataAdapter = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            type), emptySet(), "data")
    }

    override fun fromJson(reader: JsonReader): ListItem {
        reader.beginObject()
        var date: Int? = null
        var data: Map<String, List<DataItem>>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> date = integerAdapter.fromJson(reader)
                1 -> data = dataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ListItem(
            date = date,
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: ListItem?) {
        // Null top-level values are refused; wrap with .nullSafe() to handle a nullable ListItem.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        integerAdapter.toJson(writer, value_.date)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ListItem").append(')')
    }
}
