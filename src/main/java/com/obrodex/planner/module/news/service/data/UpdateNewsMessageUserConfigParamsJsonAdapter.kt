/*
 * Converts UpdateNewsMessageUserConfigParams to and from a JSON object for Moshi. fromJson matches
 * each key against options by position. The five setting values go to one shared Int? adapter and
 * appVersion goes to a String? adapter. The object is built only after the closing brace is read.
 * toJson writes all six keys in the same fixed order as options.
 */
package com.obrodex.planner.module.news.service.data

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateNewsMessageUserConfigParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateNewsMessageUserConfigParams>() {
    /**
     * The position of each name is its branch number in fromJson, so "appVersion" is 5. This list
     * and the when branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "busSwitch",
            "pushFreq",
            "holdingNews",
            "pickNews",
            "notDisturb",
            "appVersion")

    /**
     * The five integer settings all share this adapter, although it is requested under the name
     * busSwitch.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "busSwitch")

    /**
     * appVersion is the only string field, so it gets its own adapter.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "appVersion")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): UpdateNewsMessageUserConfigParams = reader.run {
        beginObject()
        // Locals start null, so any key absent from the JSON stays null in the result. A
        // duplicated key ends with its last value.
        var busSwitch: Int? = null
        var pushFreq: Int? = null
        var holdingNews: Int? = null
        var pickNews: Int? = null
        var notDisturb: Int? = null
        var appVersion: String? = null
        while (hasNext()) {
            // selectName gives -1 for any name not listed in options, which sends it to the skip
            // branch.
            when (selectName(options)) {
                0 -> busSwitch = intAdapter.fromJson(this)
                1 -> pushFreq = intAdapter.fromJson(this)
                2 -> holdingNews = intAdapter.fromJson(this)
                3 -> pickNews = intAdapter.fromJson(this)
                4 -> notDisturb = intAdapter.fromJson(this)
                5 -> appVersion = stringAdapter.fromJson(this)
                -1 -> {

                    // Unknown name, skip it.
                    skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key. Unknown keys are dropped without error.
                    skipValue()
                }
            }
        }
        // Reading the closing brace before construction leaves the reader after this object for
        // any surrounding parse.
        endObject()
        UpdateNewsMessageUserConfigParams(
                busSwitch = busSwitch,
                pushFreq = pushFreq,
                holdingNews = holdingNews,
                pickNews = pickNews,
                notDisturb = notDisturb,
                appVersion = appVersion)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: UpdateNewsMessageUserConfigParams?) {
        // This adapter does not accept a null top-level value. Wrap it with nullSafe() to allow
        // one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in a fixed order: the five settings first, then appVersion.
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
        writer.name("appVersion")
        stringAdapter.toJson(writer, value_.appVersion)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"UpdateNewsMessageUserConfigParams"})"
    }
}
