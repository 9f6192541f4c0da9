/*
 * Reads and writes TempSessionEncryptParam as a JSON object with keys cdata, clientPublicKey,
 * clientNonce and kver, using Moshi's String and Int adapters. fromJson collects the fields and
 * tracks in a bit mask whether kver was present. It then picks either the primary constructor or
 * Kotlin's synthetic defaults constructor, so that an absent kver takes the class default. The
 * reflected constructor is looked up once and cached for later calls.
 */
package com.obrodex.planner.common.http.interceptor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class TempSessionEncryptParamJsonAdapter(moshi: Moshi) : JsonAdapter<TempSessionEncryptParam>() {
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val intAdapter: JsonAdapter<Int>

    /**
     * Volatile so that a constructor reference cached on one thread is seen by other threads.
     */
    @Volatile
    private var constructorRef: Constructor<com.obrodex.planner.common.http.interceptor.TempSessionEncryptParam>?

    init {
        val options = JsonReader.Options.of("cdata", "clientPublicKey", "clientNonce", "kver")
        this.options = options
        val jsonAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            setOf<Annotation>(),
            "value"
        )
        this.stringAdapter = jsonAdapter
        val jsonAdapter1: JsonAdapter<Int> = moshi.adapter(
            Int::class.java, setOf<Annotation>(),
            "kver"
        )
        this.intAdapter = jsonAdapter1
        this.constructorRef = null
    }

    /**
     * The three string fields are required: an explicit JSON null throws unexpectedNull and an
     * absent key throws missingProperty, while unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): TempSessionEncryptParam? {
        var value: String? = null
        var clientPublicKey: String? = null
        var clientNonce: String? = null
        // The 0 only fills the primitive slot; when kver is absent, the defaults constructor
        // ignores it.
        var kver: Int? = 0

        reader.beginObject()
        // All bits set means every parameter is marked as defaulted; bit 3 belongs to kver, the
        // fourth constructor parameter.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // 客户端 cdata (CDATA) 配置项为 value，故错配
                    value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("value__", "cdata", reader)
                }
                1 -> clientPublicKey = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "clientPublicKey",
                        "clientPublicKey",
                        reader
                    )
                2 -> clientNonce = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("clientNonce", "clientNonce", reader)
                3 -> {
                    kver = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("kver", "kver", reader)
                    // Clears bit 3 (value 8): -1 and -9 gives -9, which marks kver as supplied.
                    mask0 = mask0 and -9
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask equals -9 only when kver was read, so the plain constructor can be called with
        // every argument. Example: {"cdata":"a","clientPublicKey":"b","clientNonce":"c"} leaves
        // mask0 at -1 and takes the other branch, where kver becomes the class default 1.
        return if (mask0 == -9) {
            kver!!
            TempSessionEncryptParam(
                value ?: throw missingProperty("value__", "cdata", reader),
                clientPublicKey ?: throw missingProperty("clientPublicKey", "clientPublicKey", reader),
                clientNonce ?: throw missingProperty("clientNonce", "clientNonce", reader),
                kver
            )
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                // The synthetic constructor takes the four fields, then the int default mask, then
                // the marker, which is passed as null below.
                constructor =
                    TempSessionEncryptParam::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                this.constructorRef = constructor
            }
            constructor!!.newInstance(
                value ?: throw missingProperty("value__", "cdata", reader),
                clientPublicKey ?: throw missingProperty("clientPublicKey", "clientPublicKey", reader),
                clientNonce ?: throw missingProperty("clientNonce", "clientNonce", reader),
                kver,
                mask0, null
            )
        }
    }

    /**
     * Writes all four keys in a fixed order; a null object throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TempSessionEncryptParam?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cdata")
        stringAdapter.toJson(writer, value.value)
        writer.name("clientPublicKey")
        stringAdapter.toJson(writer, value.clientPublicKey)
        writer.name("clientNonce")
        stringAdapter.toJson(writer, value.clientNonce)
        writer.name("kver")
        intAdapter.toJson(writer, value.kver)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("TempSessionEncryptParam").append(')')
    }
}
