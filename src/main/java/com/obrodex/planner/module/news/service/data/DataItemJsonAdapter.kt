/*
 * Converts DataItem to and from a JSON object through Moshi's streaming reader and writer. The
 * constructor asks the shared Moshi instance for three value adapters, one each for boxed Int,
 * String and StockQuote, and every field of the same type reuses one of them. fromJson matches
 * each key against the fixed options table, reads the value into a local and builds the record
 * once the object closes. toJson writes all nine keys in declaration order.
 */
package com.obrodex.planner.module.news.service.data

import com.obrodex.stock.module.news.service.data.StockQuote
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DataItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataItem>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "time",
        "country", "info", "pre", "publish", "expect", "rating", "quote")

    /**
     * Also serves rating; the last argument only names the field in Moshi error messages, and a
     * JSON null reads back as null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "date")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "time")

    private val stockQuoteAdapter: JsonAdapter<StockQuote?> = moshi.adapter(StockQuote::class.java,
        emptySet(), "quote")

    override fun fromJson(reader: JsonReader): DataItem {
        reader.beginObject()
        var date: Int? = null
        var time: String? = null
        var country: String? = null
        var info: String? = null
        var pre: String? = null
        var publish: String? = null
        var expect: String? = null
        var rating: Int? = null
        var quote: StockQuote? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so
                    // {"extra":1,"rating":2} still yields rating = 2 with every other field null.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> date = integerAdapter.fromJson(reader)
                1 -> time = stringAdapter.fromJson(reader)
                2 -> country = stringAdapter.fromJson(reader)
                3 -> info = stringAdapter.fromJson(reader)
                4 -> pre = stringAdapter.fromJson(reader)
                5 -> publish = stringAdapter.fromJson(reader)
                6 -> expect = stringAdapter.fromJson(reader)
                7 -> rating = integerAdapter.fromJson(reader)
                8 -> quote = stockQuoteAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No field is required: keys absent from the JSON stay null, and a repeated key keeps the
        // last value read.
        return DataItem(
            date = date,
            time = time,
            country = country,
            info = info,
            pre = pre,
            publish = publish,
            expect = expect,
            rating = rating,
            quote = quote
        )
    }

    override fun toJson(writer: JsonWriter, value_: DataItem?) {
        // This adapter refuses a null top-level value; a nullable DataItem needs the .nullSafe()
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        integerAdapter.toJson(writer, value_.date)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("info")
        stringAdapter.toJson(writer, value_.info)
        writer.name("pre")
        stringAdapter.toJson(writer, value_.pre)
        writer.name("publish")
        stringAdapter.toJson(writer, value_.publish)
        writer.name("expect")
        stringAdapter.toJson(writer, value_.expect)
        writer.name("rating")
        integerAdapter.toJson(writer, value_.rating)
        writer.name("quote")
        stockQuoteAdapter.toJson(writer, value_.quote)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("DataItem").append(')')
    }
}
