/*
 * Reads and writes UpdateUserParams as a JSON object with optional "nickName" and "avatar"
 * strings. Both fields go through one shared String? adapter. Neither field is required, so
 * fromJson never throws for a missing or null value.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateUserParamsJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUserParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("nickName", "avatar")

    /**
     * Shared by nickName and avatar because both are String?.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "nickName")

    override fun fromJson(reader: JsonReader): UpdateUserParams {
        reader.beginObject()

        var nickName: String? = null
        var avatar: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Absent keys stay null, so {"avatar":"a.png"} yields nickName = null and avatar =
                // "a.png".
                0 -> nickName = stringAdapter.fromJson(reader)
                1 -> avatar = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        @Suppress("Down_cast_can_be_replaced_with_as")
        return UpdateUserParams(
            nickName = nickName,
            avatar = avatar
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateUserParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nickName")
        stringAdapter.toJson(writer, value_.nickName)
        writer.name("avatar")
        // Both names are always written, even when a value is null. What then appears depends on
        // how the writer handles nulls.
        stringAdapter.toJson(writer, value_.avatar)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 = 21 + 16 + 1 characters.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("UpdateUserParams").append(')')
        }
    }
}
