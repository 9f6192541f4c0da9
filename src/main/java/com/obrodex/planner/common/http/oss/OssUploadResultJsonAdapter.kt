/*
 * Maps OssUploadResult to and from a JSON object whose keys, ossId and ossUrl, differ from the
 * property names id and url. One string adapter serves both fields. fromJson tracks the received
 * keys in a bit mask. It uses the plain constructor when both keys arrive, and otherwise a cached
 * synthetic constructor that fills the missing fields with their defaults.
 */
package com.obrodex.planner.common.http.oss

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker

class OssUploadResultJsonAdapter(moshi: Moshi) : JsonAdapter<OssUploadResult>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("ossId", "ossUrl")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Volatile so that the cached constructor is visible across threads; a race on the first
     * lookup only repeats it.
     */
    @Volatile
    private var constructorRef: Constructor<OssUploadResult>? = null

    /**
     * 37 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("OssUploadResult").append(')')
    }

    override fun fromJson(reader: JsonReader): OssUploadResult {
        var id: String? = null
        var url: String? = null
        // All bits set means nothing has been received yet; the mask reaches 0xFFFFFFFC (-4) only
        // after both keys.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys (index -1) are skipped whole; a repeated key overwrites the earlier
            // value.
            val idx = reader.selectName(options)
            when (idx) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt() // сбрасываем бит 0 (id)
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt() // сбрасываем бит 1 (url)
                }
            }
        }
        reader.endObject()

        // Если оба поля пришли — можно создать напрямую
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return OssUploadResult(id, url)
        }

        val ctor = constructorRef ?: run {
            // The order must match the synthetic constructor: id, url, mask, marker.
            val cs = arrayOf<Class<*>>(
                String::class.java,          // id
                String::class.java,          // url
                Int::class.javaPrimitiveType!!, // mask
                DefaultConstructorMarker::class.java
            )
            OssUploadResult::class.java.getDeclaredConstructor(*cs).also {
                constructorRef = it
            }
        }

        // For example, if only ossUrl arrived, mask0 is 0xFFFFFFFE (-2), bit 0 stays set, and id
        // takes its default null.
        return ctor.newInstance(
            id,      // либо реальный id, либо null
            url,     // либо реальный url, либо null
            mask0,
            null as DefaultConstructorMarker?
        )
    }

    override fun toJson(writer: JsonWriter, value: OssUploadResult?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // The key names mirror options, so fromJson reads this output back into the same fields.
        writer.name("ossId"); stringAdapter.toJson(writer, value.id)
        writer.name("ossUrl"); stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
