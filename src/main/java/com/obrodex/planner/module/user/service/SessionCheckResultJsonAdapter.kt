/*
 * Reads and writes SessionCheckResult as a JSON object with a single optional "success" Boolean.
 * fromJson never throws for a missing or null value; both cases leave success null.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SessionCheckResultJsonAdapter(moshi: Moshi) : JsonAdapter<SessionCheckResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success")

    private val successAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(), "success"
    )

    override fun fromJson(reader: JsonReader): SessionCheckResult {
        reader.beginObject()

        var success: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // There is no null check, so {"success": null}, {} and an object with only
                    // unknown keys all yield SessionCheckResult(success = null).
                    success = successAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        @Suppress("Down_cast_can_be_replaced_with_as")
        return SessionCheckResult(
            success = success
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionCheckResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        // A null success is still passed to successAdapter, so the "success" name is always
        // written before its value.
        successAdapter.toJson(writer, value_.success)
        writer.endObject()
    }

    override fun toString(): String {
        // 40 is the exact length: 21 for "GeneratedJsonAdapter(", 18 for the class name and 1 for
        // ')'.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("SessionCheckResult").append(')')
        }
    }
}
