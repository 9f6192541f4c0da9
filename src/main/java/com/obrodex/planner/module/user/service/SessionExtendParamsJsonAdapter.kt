/*
 * Reads and writes SessionExtendParams as a JSON object whose only key, "rndkey", maps to the
 * Kotlin property newRndkey. fromJson reads keys in any order and skips unknown ones. It requires
 * a non-null string before building the object.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class SessionExtendParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SessionExtendParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rndkey")

    private val newRndkeyAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "newRndkey")

    override fun fromJson(reader: JsonReader): SessionExtendParams {
        reader.beginObject()

        var newRndkey: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    newRndkey = newRndkeyAdapter.fromJson(reader)
                    if (newRndkey == null) {
                        // unexpectedNull receives both the Kotlin name and the JSON name, because
                        // the two differ here.
                        throw Util.unexpectedNull("newRndkey", "rndkey", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Reached when "rndkey" never appeared, for example {} or {"other":1}. A present null was
        // already rejected inside the loop.
        if (newRndkey == null) {
            throw Util.missingProperty("newRndkey", "rndkey", reader)
        } else {
            @Suppress("Down_cast_can_be_replaced_with_as")
            return SessionExtendParams(newRndkey = newRndkey)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SessionExtendParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writes the JSON key, not the Kotlin name newRndkey.
        writer.name("rndkey")
        newRndkeyAdapter.toJson(writer, value_.newRndkey)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 = 21 + 19 + 1 characters.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("SessionExtendParams").append(')')
        }
    }
}
