/*
 * Reads and writes NewsParams, which has a no-argument constructor and var properties, so decoding
 * collects each key into locals and then assigns them onto a fresh NewsParams. Each nullable
 * property carries a Set flag, so an explicit JSON null overwrites the value while an absent key
 * leaves the default untouched. The two non-null properties, num and dailyNewsType, reject a JSON
 * null and keep their defaults when the key is absent. Keys are handled in alphabetical order in
 * both directions.
 */
package com.obrodex.stock.module.news.service.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.unexpectedNull

class NewsParamsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewsParams>() {
    /**
     * The alphabetical order fixes the indices used in fromJson: 0 is breakingImpt, 5 is num and 6
     * is type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("breakingImpt", "dailyNewsType",
        "headlineTopped", "id", "mkt", "num", "type")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "breakingImpt")

    /**
     * The elements may be null but the array itself may not, which is why fromJson guards its
     * result.
     */
    private val arrayOfNullableIntAdapter: JsonAdapter<Array<Int?>> =
        moshi.adapter(Types.arrayOf(Int::class.javaObjectType), emptySet(), "dailyNewsType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Uses the primitive Int class, unlike the boxed adapter above, because num is a non-null
     * property.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "num")

    override fun fromJson(reader: JsonReader): NewsParams {
        var breakingImpt: Int? = null
        // Each Set flag records that the key was present, even if its value was null.
        var breakingImptSet: Boolean = false
        var dailyNewsType: Array<Int?>? = null
        var headlineTopped: Int? = null
        var headlineToppedSet: Boolean = false
        var id: String? = null
        var idSet: Boolean = false
        var mkt: String? = null
        var mktSet: Boolean = false
        var num: Int? = null
        var type: String? = null
        var typeSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    breakingImpt = nullableIntAdapter.fromJson(reader)
                    breakingImptSet = true
                }
                1 -> {
                    // A JSON null here throws the exception built by unexpectedNull, naming the
                    // property and the reader path, instead of clearing the array.
                    dailyNewsType = arrayOfNullableIntAdapter.fromJson(reader) ?:
                        throw unexpectedNull("dailyNewsType", "dailyNewsType", reader)
                }
                2 -> {
                    headlineTopped = nullableIntAdapter.fromJson(reader)
                    headlineToppedSet = true
                }
                3 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                4 -> {
                    mkt = nullableStringAdapter.fromJson(reader)
                    mktSet = true
                }
                5 -> {
                    // For example, {"num":5} gives 5, {} keeps the default 20, and {"num":null}
                    // fails instead of producing an object.
                    num = intAdapter.fromJson(reader) ?: throw unexpectedNull("num", "num", reader)
                }
                6 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The assignments run on a new NewsParams, so only keys that were present replace the
        // constructor defaults; for {"id":null}, id becomes null through idSet while num stays 20.
        return NewsParams().apply {
            if (breakingImptSet) {
                this.breakingImpt = breakingImpt
            }
            this.dailyNewsType = dailyNewsType ?: this.dailyNewsType
            if (headlineToppedSet) {
                this.headlineTopped = headlineTopped
            }
            if (idSet) {
                this.id = id
            }
            if (mktSet) {
                this.mkt = mkt
            }
            this.num = num ?: this.num
            if (typeSet) {
                this.type = type
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: NewsParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, in the same alphabetical order as options.
        writer.beginObject()
        writer.name("breakingImpt")
        nullableIntAdapter.toJson(writer, value_.breakingImpt)
        writer.name("dailyNewsType")
        arrayOfNullableIntAdapter.toJson(writer, value_.dailyNewsType)
        writer.name("headlineTopped")
        nullableIntAdapter.toJson(writer, value_.headlineTopped)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("mkt")
        nullableStringAdapter.toJson(writer, value_.mkt)
        writer.name("num")
        intAdapter.toJson(writer, value_.num)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * 32 is the exact length of the result: 21 for GeneratedJsonAdapter(, 10 for NewsParams and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("NewsParams").append(')')
    }

}
