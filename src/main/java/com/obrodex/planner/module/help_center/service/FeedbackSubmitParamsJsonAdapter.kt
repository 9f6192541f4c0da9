/*
 * Converts FeedbackSubmitParams to and from a JSON object for Moshi. Field names are matched by
 * index against an options table. Two String adapters and one list adapter are built once from the
 * Moshi instance and reused. Reading gathers values into locals, rejects null or missing content,
 * and only then constructs the object. Writing always emits all five names in a fixed order.
 */
package com.obrodex.planner.module.help_center.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
* Moshi adapter for FeedbackSubmitParams
*/
class FeedbackSubmitParamsJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackSubmitParams>() {
    /**
     * Index order here must match the when branches in fromJson, so hlId is 0 and appLogLink is 4.
     * Reordering these names without changing the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hlId", "userName", "content",
        "images", "appLogLink")

    // Shared by all nullable string properties: hlId, userName and appLogLink
    private val hlIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "hlId")

    /**
     * Content gets its own adapter field because a null result for it becomes an error instead of
     * being kept.
     */
    private val contentAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "content")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "images")

    /**
     * Fields start as null so that any key absent from the JSON simply leaves its default.
     */
    override fun fromJson(reader: JsonReader): FeedbackSubmitParams {
        var hlId: String? = null
        var userName: String? = null
        var content: String? = null
        var images: List<String>? = null
        var appLogLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for names that are not in options; those are skipped so that
            // extra fields do not make parsing fail.
            when (reader.selectName(options)) {
                0 -> hlId = hlIdAdapter.fromJson(reader)
                1 -> userName = hlIdAdapter.fromJson(reader)
                // An explicit JSON null for content throws here, while a content key that is
                // missing altogether is caught when the object is built after endObject.
                2 -> content = contentAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("content", "content", reader)
                // Images remain null when the key is absent.
                3 -> images = nullableListOfStringAdapter.fromJson(reader)
                4 -> appLogLink = hlIdAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FeedbackSubmitParams(
                hlId = hlId,
                userName = userName,
                content = content ?: throw Util.missingProperty("content", "content",
                        reader),
                images = images,
                appLogLink = appLogLink
                )
            }

        /**
         * This adapter accepts only a non-null value.
         */
        override fun toJson(writer: JsonWriter, value_: FeedbackSubmitParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hlId")
        hlIdAdapter.toJson(writer, value_.hlId)
        writer.name("userName")
        hlIdAdapter.toJson(writer, value_.userName)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.name("images")
        nullableListOfStringAdapter.toJson(writer, value_.images)
        writer.name("appLogLink")
        hlIdAdapter.toJson(writer, value_.appLogLink)
        writer.endObject()
    }

    /**
     * 42 is only the initial capacity of the builder; the text names the adapter in debug output.
     */
    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("FeedbackSubmitParams").append(')')
        }
    }
}
