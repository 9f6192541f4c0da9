/*
 * Decodes and encodes NewsResult, handing the list key to Moshi's List adapter, which decodes each
 * element with the adapter Moshi supplies for NewsItem. The count key goes to a boxed Int adapter.
 * Missing keys leave null, unknown keys are skipped, and writing emits list and then count.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType

class NewsResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewsResult>() {
    /**
     * Index 0 is list and index 1 is count, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "count")

    private val nullableListOfNewsItemAdapter: JsonAdapter<List<NewsItem>?> = moshi.adapter(newParameterizedType(List::class.java, NewsItem::class.java), emptySet(), "list")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    override fun fromJson(reader: JsonReader): NewsResult {
        var list: List<NewsItem>? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = nullableListOfNewsItemAdapter.fromJson(reader)
                }
                1 -> {
                    count = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewsResult(list=list, count=count)
    }

    override fun toJson(writer: JsonWriter, value_: NewsResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        nullableListOfNewsItemAdapter.toJson(writer, value_.list)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    /**
     * 32 matches the length of the result: 21, plus 10 for NewsResult, plus 1.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("NewsResult").append(')')
    }

}
