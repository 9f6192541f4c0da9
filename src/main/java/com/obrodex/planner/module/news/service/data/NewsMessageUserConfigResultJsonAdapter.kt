/*
 * Converts NewsMessageUserConfigResult to and from a JSON object for Moshi. fromJson walks the
 * object one key at a time, maps each name to a position in options, and hands every value to a
 * single shared Int? adapter. It builds the result only after endObject. toJson writes the seven
 * keys in a fixed order. The key order in options must match the when branches and the write
 * sequence.
 */
package com.obrodex.planner.module.news.service.data

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewsMessageUserConfigResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsMessageUserConfigResult>() {
    /**
     * Each name's position here is the case number in fromJson's when, so "pickNews" gives 3.
     * Reordering this list without changing the branches would store values in the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "busSwitch",
            "pushFreq",
            "holdingNews",
            "pickNews",
            "notDisturb",
            "createTime",
            "updTime")

    /**
     * One Int? adapter is reused for all seven fields, even though it is requested under the name
     * busSwitch.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "busSwitch")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): NewsMessageUserConfigResult = reader.run {
        beginObject()
        // Each local starts at null, so a key missing from the JSON leaves its property null. A
        // key that appears twice keeps its last value.
        var busSwitch: Int? = null
        var pushFreq: Int? = null
        var holdingNews: Int? = null
        var pickNews: Int? = null
        var notDisturb: Int? = null
        var createTime: Int? = null
        var updTime: Int? = null
        while (hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the list.
            when (selectName(options)) {
                0 -> busSwitch = intAdapter.fromJson(this)
                1 -> pushFreq = intAdapter.fromJson(this)
                2 -> holdingNews = intAdapter.fromJson(this)
                3 -> pickNews = intAdapter.fromJson(this)
                4 -> notDisturb = intAdapter.fromJson(this)
                5 -> createTime = intAdapter.fromJson(this)
                6 -> updTime = intAdapter.fromJson(this)
                -1 -> {

                    // Unknown name, skip it.
                    skipName()
                    // skipName alone would leave the reader on the value. skipValue moves past it
                    // so the next pass of the loop starts on a name. Unknown keys are therefore
                    // ignored rather than raising an error.
                    skipValue()
                }
            }
        }
        // endObject consumes the closing brace, which leaves the reader just after this object for
        // any enclosing parse.
        endObject()
        NewsMessageUserConfigResult(
                busSwitch = busSwitch,
                pushFreq = pushFreq,
                holdingNews = holdingNews,
                pickNews = pickNews,
                notDisturb = notDisturb,
                createTime = createTime,
                updTime = updTime)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: NewsMessageUserConfigResult?) {
        // A null top-level value cannot be written by this adapter itself. Callers that need null
        // output must use the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("busSwitch")
        intAdapter.toJson(writer, value_.busSwitch)
        writer.name("pushFreq")
        intAdapter.toJson(writer, value_.pushFreq)
        writer.name("holdingNews")
        intAdapter.toJson(writer, value_.holdingNews)
        writer.name("pickNews")
        intAdapter.toJson(writer, value_.pickNews)
        writer.name("notDisturb")
        intAdapter.toJson(writer, value_.notDisturb)
        writer.name("createTime")
        intAdapter.toJson(writer, value_.createTime)
        writer.name("updTime")
        intAdapter.toJson(writer, value_.updTime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"NewsMessageUserConfigResult"})"
    }
}
