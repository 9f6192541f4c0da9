/*
 * Reads and writes AppUpgradePopupTitle as a JSON object keyed cn, tc and en, using one shared
 * String adapter for all three values. fromJson collects the values in any key order and marks
 * each key it sees by clearing a bit in mask. toJson throws on a null value and otherwise writes
 * the three keys in a fixed order.
 */
package com.obrodex.planner.module.cms.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppUpgradePopupTitleJsonAdapter(moshi: Moshi) : JsonAdapter<AppUpgradePopupTitle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cn", "tc", "en")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cn")

    /**
     * Filled on the first partial object and reused afterwards; volatile publishes the reflected
     * constructor across threads.
     */
    @Volatile
    private var constructorRef: Constructor<AppUpgradePopupTitle>? = null

    override fun fromJson(reader: JsonReader): AppUpgradePopupTitle {
        reader.beginObject()
        var cn: String? = null
        var tc: String? = null
        var en: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cn = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    tc = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    en = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means bits 1, 2 and 4 were all cleared; otherwise mask goes to the synthetic
        // constructor. For example, JSON with only en gives mask -5, so cn and tc take their
        // declared default of null.
        if (mask == -8) {
            return AppUpgradePopupTitle(
                cn = cn,
                tc = tc,
                en = en
            )
        } else {
            val localConstructor = constructorRef ?:
                AppUpgradePopupTitle::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter, which only gives the
            // synthetic constructor a distinct signature.
            return localConstructor.newInstance(
                cn,
                tc,
                en,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AppUpgradePopupTitle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cn")
        stringAdapter.toJson(writer, value.cn)
        writer.name("tc")
        stringAdapter.toJson(writer, value.tc)
        writer.name("en")
        stringAdapter.toJson(writer, value.en)
        writer.endObject()
    }

    /**
     * Capacity 42 is the exact length: 21 characters of prefix, 20 of the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AppUpgradePopupTitle").append(')')
    }
}
