package com.obrodex.planner.module.news.service.data

import s8.JsonAdapter
import s8.JsonReader
import s8.JsonWriter
import s8.Moshi
import s8.Types

class NewsCalendarResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsCalendarResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("summary",
        "list")

    private val summaryAdapter: JsonAdapter<Map<Int, List<Summary>>?>

    private val listAdapter: JsonAdapter<List<ListItem>?>

    init {
        val type1 = Types.newParameterizedType(List::class.java, Summary::class.java)
        summaryAdapter = moshi.adapter(Types.newParameterizedType(Map::class.java,
            Int::class.javaObjectType, type1), emptySet(), "summary")
        val type2 = Types.newParameterizedType(List::class.java, ListItem::class.java)
        listAdapter = moshi.adapter(type2, emptySet(), "list")
    }

    override fun fromJson(reader: JsonReader): NewsCalendarResult {
        reader.b()
        var summary: Map<Int, List<Summary>>? = null
        var list: List<ListItem>? = null
        while (reader.f()) {
            when (reader.u(options)) {
                -1 -> {
                    reader.y()
                    reader.z()
                }
                0 -> summary = summaryAdapter.fromJson(reader)
                1 -> list = listAdapter.fromJson(reader)
            }
        }
        reader.d()
        return NewsCalendarResult(
            summary = summary,
            list = list
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewsCalendarResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.h("summary")
        summaryAdapter.toJson(writer, value_.summary)
        writer.h("list")
        listAdapter.toJson(writer, value_.list)
        writer.e()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NewsCalendarResult").append(')')
    }
}
