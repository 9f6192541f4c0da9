/*
 * Reads and writes SessionCheckParams as a JSON object with required "uin" and "session" keys.
 * fromJson collects each field into a nullable local, reads keys in any order and skips unknown
 * keys. It builds the object only after both locals are set. toJson writes both keys in a fixed
 * order, uin first.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class SessionCheckParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SessionCheckParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uin", "session")

    private val uinAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
        emptySet(), "uin")

    private val sessionAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "session")

    override fun fromJson(reader: JsonReader): SessionCheckParams {
        reader.beginObject()

        var uin: Long? = null
        var session: String? = null
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options. For an unknown name it
            // returns -1 without consuming the name, so both skipName and skipValue must run.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    uin = uinAdapter.fromJson(reader)
                    // An explicit JSON null fails here with unexpectedNull, which names both the
                    // property and the key. A repeated key overwrites the earlier value.
                    if (uin == null) {
                        throw Util.unexpectedNull("uin", "uin", reader)
                    }
                }

                1 -> {
                    session = sessionAdapter.fromJson(reader)
                    if (session == null) {
                        throw Util.unexpectedNull("session", "session", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Absence is only known after the whole object is read. uin is checked first, so
        // {"session":"x"} and {} both report a missing uin, while {"uin":7} reports session.
        if (uin == null) {
            throw Util.missingProperty("uin", "uin", reader)
        } else if (session == null) {
            throw Util.missingProperty("session", "session", reader)
        } else {
            @Suppress("Down_cast_can_be_replaced_with_as")
            return SessionCheckParams(
                uin = uin,
                session = session
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SessionCheckParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uin")
        uinAdapter.toJson(writer, value_.uin)
        writer.name("session")
        sessionAdapter.toJson(writer, value_.session)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("SessionCheckParams").append(')')
        }
    }
}
