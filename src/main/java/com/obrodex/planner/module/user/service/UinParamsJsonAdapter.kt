/*
 * Reads and writes UinParams as a JSON object with required "value" and "type" keys. fromJson
 * fills nullable locals in any key order and skips unknown keys. After endObject it checks for
 * absent fields, and only then calls the constructor. toJson writes value, then type.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class UinParamsJsonAdapter(moshi: Moshi) : JsonAdapter<UinParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "type")

    private val valueAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "value")

    private val typeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "type")

    override fun fromJson(reader: JsonReader): UinParams {
        reader.beginObject()

        var value_: String? = null
        var type: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    value_ = valueAdapter.fromJson(reader)
                    // Rejects an explicit null for value. A missing key is caught after the loop
                    // instead.
                    if (value_ == null) {
                        throw Util.unexpectedNull("value__", "value",
                            reader)
                    }
                }

                1 -> {
                    // A JSON null for type throws inside the elvis before any boxing.
                    // Integer.valueOf turns the Int into the boxed value stored in the nullable
                    // local.
                    type = Integer.valueOf(typeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    )
                }
            }
        }
        reader.endObject()
        // value_ is checked before type. So {} and {"type":1} report value as missing, and
        // {"value":"a"} reports type.
        if (value_ == null) {
            throw Util.missingProperty("value__", "value",
                reader)
        } else if (type != null) {
            @Suppress("Down_cast_can_be_replaced_with_as")
            return UinParams(
                value = value_,
                type = type
            )
        } else {
            throw Util.missingProperty("type", "type", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UinParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String {
        // 31 = 21 + 9 + 1 characters.
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("UinParams").append(')')
        }
    }
}
