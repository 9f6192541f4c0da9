/*
 * Reads and writes OssRealUrlResult as a JSON object with the keys realUrl and effectiveTime.
 * fromJson records in a bit mask which keys arrived. When both arrived it builds the result
 * through the plain constructor. When either is missing it uses the Kotlin synthetic defaults
 * constructor, found by reflection once and then cached. toJson always writes both keys in a fixed
 * order.
 */
package com.obrodex.planner.common.http.oss

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker

class OssRealUrlResultJsonAdapter(moshi: Moshi) : JsonAdapter<OssRealUrlResult>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("realUrl", "effectiveTime")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "realUrl")

    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "effectiveTime")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; two threads
     * racing on the first lookup both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<OssRealUrlResult>? = null

    /**
     * Capacity 38 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("OssRealUrlResult").append(')')
    }

    override fun fromJson(reader: JsonReader): OssRealUrlResult {
        var realUrl: String? = null
        var effectiveTime: Long? = null
        // Starts with every bit set. Bit 0 clears when realUrl is read and bit 1 when
        // effectiveTime is read, even if the value is JSON null.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the order in options. A repeated key overwrites the earlier value.
            // -1 marks a name not listed there, and its name and value are skipped so parsing can
            // go on.
            val idx = reader.selectName(options)
            when (idx) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { realUrl = stringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFFE.toInt() }
                1 -> { effectiveTime = longAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFFD.toInt() }
            }
        }
        reader.endObject()

        // Если все поля пришли — можно создать напрямую
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return OssRealUrlResult(realUrl, effectiveTime)
        }

        // Иначе — через “синтеты” (когда что-то отсутствует)
        val ctor = constructorRef ?: run {
            // The types must match the synthetic constructor exactly (both fields, the int mask,
            // the marker), otherwise getDeclaredConstructor throws NoSuchMethodException.
            val cs = arrayOf<Class<*>>(
                String::class.java,          // realUrl
                Long::class.javaObjectType,  // effectiveTime
                Int::class.javaPrimitiveType!!, // mask0
                DefaultConstructorMarker::class.java
            )
            OssRealUrlResult::class.java.getDeclaredConstructor(*cs).also {
                constructorRef = it
            }
        }

        // A set mask bit tells the constructor to use that field's default. For example, if only
        // realUrl is present, mask0 is -2 (0xFFFFFFFE), so effectiveTime takes its default null.
        return ctor.newInstance(
            realUrl,        // либо null, либо фактическое значение
            effectiveTime,  // либо null, либо фактическое значение
            mask0,
            null as DefaultConstructorMarker?
        )
    }

    override fun toJson(writer: JsonWriter, value: OssRealUrlResult?) {
        // Null input is rejected here; nullable output needs the adapter wrapped with nullSafe.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // The key names match options, so output read back by fromJson lands in the same fields.
        writer.name("realUrl")
        stringAdapter.toJson(writer, value.realUrl)
        writer.name("effectiveTime")
        longAdapter.toJson(writer, value.effectiveTime)
        writer.endObject()
    }
}
