/*
 * Reads and writes ServiceTimeResult as a JSON object with one nullable Long under "ts". While
 * reading, fromJson records in mask0 whether "ts" appeared. It then calls either the plain
 * constructor or a defaults constructor that it finds by reflection and caches in constructorRef.
 */
package com.obrodex.planner.module.user.service

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ServiceTimeResultJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceTimeResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ts")

    private val tsAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(),
        "ts")

    /**
     * Looked up on the first parse that lacks "ts". Volatile makes the cached constructor visible
     * to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ServiceTimeResult>? = null

    override fun fromJson(reader: JsonReader): ServiceTimeResult {
        var mask0 = -1
        reader.beginObject()

        var ts: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    ts = tsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }

        reader.endObject()
        // Example: {"ts": 5} clears bit 0, which turns -1 into -2, equal to 0x1.inv(), so the
        // plain constructor runs. {} keeps -1 and takes the defaults path.
        if (mask0 == 0x1.inv()) {
            return ServiceTimeResult(ts)
        } else {
            val localConstructor: Constructor<ServiceTimeResult>? = constructorRef
            val constructor =
                localConstructor
                    ?: ServiceTimeResult::class.java.getDeclaredConstructor(Long::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            // Bit 0 is still set, so the Kotlin defaults constructor uses the declared default for
            // ts instead of the null passed here. The final null fills the constructor's marker
            // parameter.
            return constructor.newInstance(
                ts,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ServiceTimeResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ts")
        tsAdapter.toJson(writer, value_.ts)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("ServiceTimeResult").append(')')
        }
    }
}
