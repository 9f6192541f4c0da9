/*
 * Converts Summary to and from a JSON object with two keys. fromJson reads the keys in any order
 * and sends type to a String? adapter and count to an Int? adapter. toJson always writes type
 * first, then count.
 */
package com.obrodex.planner.module.news.service.data

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SummaryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Summary>() {
    /**
     * The index of each name here is the case number used in fromJson, so "type" is 0 and "count"
     * is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "type",
            "count")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "type")

    /**
     * Separate adapters are needed because the two fields have different types.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "count")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Summary = reader.run {
        beginObject()
        var type: String? = null
        var count: Int? = null
        while (hasNext()) {
            // A missing key leaves its local null, and a repeated key keeps its last value.
            when (selectName(options)) {
                0 -> type = stringAdapter.fromJson(this)
                1 -> count = intAdapter.fromJson(this)
                -1 -> {

                    // Unknown name, skip it.
                    skipName()
                    // Unknown keys are skipped together with their values, so extra server fields
                    // do not break parsing.
                    skipValue()
                }
            }
        }
        endObject()
        Summary(
                type = type,
                count = count)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Summary?) {
        // Writing a null Summary directly is refused, and nullSafe() is needed for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"Summary"})"
    }
}
