/*
 * Reads and writes TempSessionEncryptResult as a JSON object with keys cdata, serverPublicKey,
 * signature, serverNonce and kver, all of them optional and nullable. fromJson clears one bit of a
 * mask for each key it reads. It uses the primary constructor when all five keys were present and
 * otherwise Kotlin's synthetic defaults constructor, which fills absent fields with the class
 * defaults. That constructor is found by reflection the first time it is needed and then cached.
 */
package com.obrodex.planner.common.http.interceptor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TempSessionEncryptResultJsonAdapter(moshi: Moshi) : JsonAdapter<TempSessionEncryptResult>() {
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String?>
    /**
     * A boxed Int adapter, so a JSON null for kver is accepted and stored as null.
     */
    private val integerAdapter: JsonAdapter<Int?>

    @Volatile
    private var constructorRef: Constructor<com.obrodex.planner.common.http.interceptor.TempSessionEncryptResult>? =
        null

    init {
        val options = JsonReader.Options.of(
            "cdata",
            "serverPublicKey",
            "signature",
            "serverNonce",
            "kver"
        )
        this.options = options
        val jsonAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, setOf<Annotation>(),
            "cdata"
        )
        this.stringAdapter = jsonAdapter
        val jsonAdapter1: JsonAdapter<Int?> = moshi.adapter(
            Int::class.javaObjectType, setOf<Annotation>(),
            "kver"
        )
        this.integerAdapter = jsonAdapter1
    }

    /**
     * No key is required, and explicit JSON nulls are kept as null; unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): TempSessionEncryptResult? {
        var cdata: String? = null
        var serverPublicKey: String? = null
        var signature: String? = null
        var serverNonce: String? = null
        var kver: Int? = null

        reader.beginObject()
        // Bit i stands for constructor parameter i; a set bit tells the defaults constructor to
        // use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cdata = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    serverPublicKey = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    signature = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    serverNonce = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    kver = integerAdapter.fromJson(reader)
                    // -17 clears bit 4 (value 16). A present "kver": null still clears the bit, so
                    // kver stays null instead of falling back to 1.
                    mask0 = mask0 and -17
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: TempSessionEncryptResult
        // -1 with its five low bits cleared is -32, a value reached only when every key appeared.
        if (mask0 == -32) {
            result = TempSessionEncryptResult(
                cdata,
                serverPublicKey,
                signature,
                serverNonce,
                kver,
            )
        } else {
            // Example: with only cdata and kver present, -1 and -2 and -17 gives -18. The defaults
            // constructor then sets serverPublicKey, signature and serverNonce to null and keeps
            // the cdata and kver that were read.
            val localConstructor = constructorRef
                ?: TempSessionEncryptResult::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }

            result = localConstructor.newInstance(
                cdata,
                serverPublicKey,
                signature,
                serverNonce,
                kver,
                mask0, null
            )
        }
        return result
    }

    /**
     * Writes the five keys in a fixed order, passing null fields through to the adapters; a null
     * object throws.
     */
    override fun toJson(writer: JsonWriter, value: TempSessionEncryptResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cdata")
        stringAdapter.toJson(writer, value.cdata)
        writer.name("serverPublicKey")
        stringAdapter.toJson(writer, value.serverPublicKey)
        writer.name("signature")
        stringAdapter.toJson(writer, value.signature)
        writer.name("serverNonce")
        stringAdapter.toJson(writer, value.serverNonce)
        writer.name("kver")
        integerAdapter.toJson(writer, value.kver)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("TempSessionEncryptResult").append(')')
    }
}
