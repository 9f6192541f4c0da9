/*
 * Maps NewsCalendarParams to and from JSON, translating the keys start, end and summary to
 * startDay, endDay and onlySummary. fromJson reads each known key into a local and raises a flag
 * showing that the key appeared. It then creates the object with its no-argument constructor and
 * assigns only the flagged properties. toJson writes all five keys in the same order as the
 * options table.
 */
package com.obrodex.planner.module.news.service.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewsCalendarParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsCalendarParams>() {
    /**
     * These names are in alphabetical order, not declaration order; selectName returns their
     * indexes, so branch 0 is end and branch 3 is start, and both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("end", "num", "summary", "start", "type")

    /**
     * Shared by endDay, num and startDay.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "endDay")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "onlySummary")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "type")

    override fun fromJson(reader: JsonReader): NewsCalendarParams {
        reader.beginObject()
        var endDay: Int? = null
        var num: Int? = null
        var onlySummary: Boolean? = null
        var startDay: Int? = null
        var type: String? = null
        // The flags tell a missing key from a key given as null: {"num":null} sets num_set and
        // assigns null, while an absent num keeps whatever the constructor set.
        var endDay_set = false
        var num_set = false
        var onlySummary_set = false
        var startDay_set = false
        var type_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped; {"start":1,"summary":true,"x":0} yields startDay =
                    // 1 and onlySummary = true and leaves the other three properties untouched.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    endDay = integerAdapter.fromJson(reader)
                    endDay_set = true
                }
                1 -> {
                    num = integerAdapter.fromJson(reader)
                    num_set = true
                }
                2 -> {
                    onlySummary = booleanAdapter.fromJson(reader)
                    onlySummary_set = true
                }
                3 -> {
                    startDay = integerAdapter.fromJson(reader)
                    startDay_set = true
                }
                4 -> {
                    type = stringAdapter.fromJson(reader)
                    type_set = true
                }
            }
        }
        reader.endObject()
        // Only properties present in the JSON overwrite the defaults.
        val result = NewsCalendarParams()
        if (endDay_set) {
            result.endDay = endDay
        }
        if (num_set) {
            result.num = num
        }
        if (onlySummary_set) {
            result.onlySummary = onlySummary
        }
        if (startDay_set) {
            result.startDay = startDay
        }
        if (type_set) {
            result.type = type
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: NewsCalendarParams?) {
        // A null value is refused here; nullable params need the .nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("end")
        integerAdapter.toJson(writer, value_.endDay)
        writer.name("num")
        integerAdapter.toJson(writer, value_.num)
        writer.name("summary")
        booleanAdapter.toJson(writer, value_.onlySummary)
        writer.name("start")
        integerAdapter.toJson(writer, value_.startDay)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NewsCalendarParams").append(')')
    }
}
