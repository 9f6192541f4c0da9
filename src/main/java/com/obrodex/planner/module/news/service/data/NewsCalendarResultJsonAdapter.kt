/*
 * Converts NewsCalendarResult to and from a JSON object with the keys summary and list. Both field
 * adapters are composed in init from parameterized types. fromJson fills two locals by option
 * index before building the record, leaving absent keys null.
 */
package com.obrodex.planner.module.news.service.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NewsCalendarResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsCalendarResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("summary",
        "list")

    private val summaryAdapter: JsonAdapter<Map<Int, List<Summary>>?>

    private val listAdapter: JsonAdapter<List<ListItem>?>

    init {
        // JSON object names are strings, so Moshi's map adapter promotes each name to a value
        // before the Int adapter parses it. A key "7" becomes 7, and a non-numeric key fails the
        // read. On writing, 7 goes back out as the name "7".
        val type1 = Types.newParameterizedType(List::class.java, Summary::class.java)
        summaryAdapter = moshi.adapter(Types.newParameterizedType(Map::class.java,
            Int::class.javaObjectType, type1), emptySet(), "summary")
        val type2 = Types.newParameterizedType(List::class.java, ListItem::class.java)
        listAdapter = moshi.adapter(type2, emptySet(), "list")
    }

    override fun fromJson(reader: JsonReader): NewsCalendarResult {
        reader.beginObject()
        var summary: Map<Int, List<Summary>>? = null
        var list: List<ListItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> summary = summaryAdapter.fromJson(reader)
                1 -> list = listAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return NewsCalendarResult(
            summary = summary,
            list = list
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewsCalendarResult?) {
        // Refuses a null top-level value; wrap with .nullSafe() for nullable results.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("summary")
        summaryAdapter.toJson(writer, value_.summary)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NewsCalendarResult").append(')')
    }
}
