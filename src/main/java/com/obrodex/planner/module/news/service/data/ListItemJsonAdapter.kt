package com.obrodex.planner.module.news.service.data

import s8.JsonAdapter
import s8.JsonReader
import s8.JsonWriter
import s8.Moshi
import s8.Types

class ListItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ListItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("date", "data")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "date")

    private val dataAdapter: JsonAdapter<Map<String, List<DataItem>>?>

    init {
        val type = Types.newParameterizedType(List::class.java, DataItem::class.java)
        dataAdapter = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            type), emptySet(), "data")
    }

    override fun fromJson(reader: JsonReader): ListItem {
        reader.b()
        var date: Int? = null
        var data: Map<String, List<DataItem>>? = null
        while (reader.f()) {
            when (reader.u(options)) {
                -1 -> {
                    reader.y()
                    reader.z()
                }
                0 -> date = integerAdapter.fromJson(reader)
                1 -> data = dataAdapter.fromJson(reader)
            }
        }
        reader.d()
        return ListItem(
            date = date,
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: ListItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.h("date")
        integerAdapter.toJson(writer, value_.date)
        writer.h("data")
        dataAdapter.toJson(writer, value_.data)
        writer.e()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ListItem").append(')')
    }
}
