package com.obrodex.planner.module.news.service.data

import com.obrodex.stock.module.news.service.data.StockQuote
import s8.JsonAdapter
import s8.JsonReader
import s8.JsonWriter
import s8.Moshi

class DataItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("date", "time",
        "country", "info", "pre", "publish", "expect", "rating", "quote")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "date")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "time")

    private val stockQuoteAdapter: JsonAdapter<StockQuote?> = moshi.adapter(StockQuote::class.java,
        emptySet(), "quote")

    override fun fromJson(reader: JsonReader): DataItem {
        reader.b()
        var date: Int? = null
        var time: String? = null
        var country: String? = null
        var info: String? = null
        var pre: String? = null
        var publish: String? = null
        var expect: String? = null
        var rating: Int? = null
        var quote: StockQuote? = null
        while (reader.f()) {
            when (reader.u(options)) {
                -1 -> {
                    reader.y()
                    reader.z()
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
        reader.d()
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
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.h("date")
        integerAdapter.toJson(writer, value_.date)
        writer.h("time")
        stringAdapter.toJson(writer, value_.time)
        writer.h("country")
        stringAdapter.toJson(writer, value_.country)
        writer.h("info")
        stringAdapter.toJson(writer, value_.info)
        writer.h("pre")
        stringAdapter.toJson(writer, value_.pre)
        writer.h("publish")
        stringAdapter.toJson(writer, value_.publish)
        writer.h("expect")
        stringAdapter.toJson(writer, value_.expect)
        writer.h("rating")
        integerAdapter.toJson(writer, value_.rating)
        writer.h("quote")
        stockQuoteAdapter.toJson(writer, value_.quote)
        writer.e()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("DataItem").append(')')
    }
}
