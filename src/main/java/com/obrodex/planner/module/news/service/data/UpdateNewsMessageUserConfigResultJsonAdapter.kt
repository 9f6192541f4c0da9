/*
 * Converts UpdateNewsMessageUserConfigResult to and from a two-key JSON object. fromJson reads
 * matched and modified in any order through one shared Int? adapter and skips any other key.
 * toJson writes matched first, then modified.
 */
package com.obrodex.planner.module.news.service.data

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateNewsMessageUserConfigResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateNewsMessageUserConfigResult>() {
    /**
     * matched is index 0 and modified is index 1, and those indices are the branch numbers in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("matched", "modified")

    /**
     * Both fields are Int?, so a single adapter serves them even though it is requested under the
     * name matched.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "matched"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): UpdateNewsMessageUserConfigResult = reader.run {
        beginObject()
        var matched: Int? = null
        var modified: Int? = null
        while (hasNext()) {
            // A key that never appears leaves its local null. A key that appears twice keeps its
            // later value.
            when (selectName(options)) {
                0 -> matched = intAdapter.fromJson(this)
                1 -> modified = intAdapter.fromJson(this)
                -1 -> {

                    // Unknown name, skip it.
                    skipName()
                    // Skipping the value as well as the name keeps the loop positioned on the next
                    // key, so unexpected fields are ignored.
                    skipValue()
                }
            }
        }
        endObject()
        UpdateNewsMessageUserConfigResult(
            matched = matched,
            modified = modified
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: UpdateNewsMessageUserConfigResult?) {
        // A null value cannot be written directly, and nullSafe() must wrap this adapter for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("matched")
        intAdapter.toJson(writer, value_.matched)
        writer.name("modified")
        intAdapter.toJson(writer, value_.modified)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"UpdateNewsMessageUserConfigResult"})"
    }
}
