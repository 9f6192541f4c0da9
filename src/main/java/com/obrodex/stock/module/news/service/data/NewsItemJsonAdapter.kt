/*
 * Converts NewsItem to and from JSON one key at a time; Moshi finds this class by name for the
 * @JsonClass(generateAdapter = true) type and builds it with a Moshi instance. Reading walks the
 * object once, matches each key against options by index, and decodes its value with one of the
 * cached child adapters. It then passes the collected values to the NewsItem constructor. Writing
 * emits the same fourteen keys in the same order from the matching properties. Both directions map
 * the JSON keys intro, stocks and quotes to the properties content, stockMarks and stocks.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType

class NewsItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewsItem>() {
    /**
     * The index order here is the contract with fromJson: selectName returns 0 for id through 13
     * for extra, and each when branch must use the same number, so inserting a key means
     * renumbering every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "publish", "title", "intro",
        "source", "important", "picUrls", "stocks", "tags", "top", "hot", "dailyNewsType", "quotes",
        "extra")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Uses the boxed Int from javaObjectType, so the field's type admits null; important, hot and
     * dailyNewsType all share this adapter.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "important")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(newParameterizedType(List::class.java, String::class.java), emptySet(),
            "picUrls")

    private val nullableListOfTagItemAdapter: JsonAdapter<List<TagItem>?> =
        moshi.adapter(newParameterizedType(List::class.java, TagItem::class.java), emptySet(), "tags")

    private val nullableListOfStockQuoteAdapter: JsonAdapter<List<StockQuote>?> =
        moshi.adapter(newParameterizedType(List::class.java, StockQuote::class.java), emptySet(), "stocks")

    private val nullableNewsExtraAdapter: JsonAdapter<NewsExtra?> =
        moshi.adapter(NewsExtra::class.java, emptySet(), "extra")

    /**
     * A key missing from the input leaves its local at null, and a key that appears twice keeps
     * its last value.
     */
    override fun fromJson(reader: JsonReader): NewsItem {
        var id: String? = null
        var publish: String? = null
        var title: String? = null
        var intro: String? = null
        var source: String? = null
        var important: Int? = null
        var picUrls: List<String>? = null
        // This local is named after the JSON key stocks and ends up in stockMarks, while quotes
        // below ends up in the stocks property.
        var stocks: List<String>? = null
        var tags: List<TagItem>? = null
        var top: String? = null
        var hot: Int? = null
        var dailyNewsType: Int? = null
        var quotes: List<StockQuote>? = null
        var extra: NewsExtra? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                }
                1 -> {
                    publish = stringAdapter.fromJson(reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                }
                3 -> {
                    intro = stringAdapter.fromJson(reader)
                }
                4 -> {
                    source = stringAdapter.fromJson(reader)
                }
                5 -> {
                    important = intAdapter.fromJson(reader)
                }
                6 -> {
                    picUrls = nullableListOfStringAdapter.fromJson(reader)
                }
                7 -> {
                    stocks = nullableListOfStringAdapter.fromJson(reader)
                }
                8 -> {
                    tags = nullableListOfTagItemAdapter.fromJson(reader)
                }
                9 -> {
                    top = stringAdapter.fromJson(reader)
                }
                10 -> {
                    hot = intAdapter.fromJson(reader)
                }
                11 -> {
                    dailyNewsType = intAdapter.fromJson(reader)
                }
                12 -> {
                    quotes = nullableListOfStockQuoteAdapter.fromJson(reader)
                }
                13 -> {
                    extra = nullableNewsExtraAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned at the
                    // next key, so unknown keys are ignored rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor arguments are named, so the JSON-named locals land in the right
        // properties whatever the parameter order; for example, an intro value of "Rates rise"
        // becomes content.
        return NewsItem(
            id = id,
            publish = publish,
            title = title,
            content = intro,
            source = source,
            important = important,
            picUrls = picUrls,
            stockMarks = stocks,
            tags = tags,
            top = top,
            hot = hot,
            dailyNewsType = dailyNewsType,
            stocks = quotes,
            extra = extra
        )
    }

    /**
     * Null input throws instead of writing null; wrapping the adapter with nullSafe() is the way
     * to allow null.
     */
    override fun toJson(writer: JsonWriter, value_: NewsItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order under their JSON names rather than the property names,
        // so content goes out as intro.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("publish")
        stringAdapter.toJson(writer, value_.publish)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("intro")
        stringAdapter.toJson(writer, value_.content)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("important")
        intAdapter.toJson(writer, value_.important)
        writer.name("picUrls")
        nullableListOfStringAdapter.toJson(writer, value_.picUrls)
        writer.name("stocks")
        nullableListOfStringAdapter.toJson(writer, value_.stockMarks)
        writer.name("tags")
        nullableListOfTagItemAdapter.toJson(writer, value_.tags)
        writer.name("top")
        stringAdapter.toJson(writer, value_.top)
        writer.name("hot")
        intAdapter.toJson(writer, value_.hot)
        writer.name("dailyNewsType")
        intAdapter.toJson(writer, value_.dailyNewsType)
        writer.name("quotes")
        nullableListOfStockQuoteAdapter.toJson(writer, value_.stocks)
        writer.name("extra")
        nullableNewsExtraAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }

    /**
     * A capacity of 30 is the exact length of the result: 21 characters for GeneratedJsonAdapter(
     * plus 8 for NewsItem plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("NewsItem").append(')')
    }

}
