/*
 * Reads and writes AppUpgradeResult as a JSON object with needUpgrade and upgradeInfo. The number
 * goes to a boxed Integer adapter and the nested object to the AppUpgradeInfo adapter that Moshi
 * supplies. A two-bit mask records which keys were present and chooses between the plain
 * constructor and the cached default-argument one.
 */
package com.obrodex.planner.module.cms.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppUpgradeResultJsonAdapter(moshi: Moshi) : JsonAdapter<AppUpgradeResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("needUpgrade", "upgradeInfo")

    /**
     * Int::class.javaObjectType asks for the boxed Integer, so the adapter's type matches the
     * nullable Int? property.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "needUpgrade")

    private val upgradeInfoAdapter: JsonAdapter<AppUpgradeInfo?> =
        moshi.adapter(AppUpgradeInfo::class.java, emptySet(), "upgradeInfo")

    @Volatile
    private var constructorRef: Constructor<AppUpgradeResult>? = null

    override fun fromJson(reader: JsonReader): AppUpgradeResult {
        reader.beginObject()
        var needUpgrade: Int? = null
        var upgradeInfo: AppUpgradeInfo? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    needUpgrade = integerAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    upgradeInfo = upgradeInfoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys read gives -1 & ~1 & ~2 = -4. A body with only needUpgrade leaves mask at -2,
        // and upgradeInfo falls back to its default of null.
        if (mask == -4) {
            return AppUpgradeResult(
                needUpgrade = needUpgrade,
                upgradeInfo = upgradeInfo
            )
        } else {
            // The parameter list must match the synthetic constructor exactly: boxed Integer for
            // needUpgrade, then AppUpgradeInfo, the primitive int mask and the marker. Any
            // mismatch makes getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor = constructorRef ?:
                AppUpgradeResult::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                AppUpgradeInfo::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(
                needUpgrade,
                upgradeInfo,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AppUpgradeResult?) {
        // Nullable values must go through nullSafe(); a bare null is rejected here before anything
        // is written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("needUpgrade")
        integerAdapter.toJson(writer, value.needUpgrade)
        writer.name("upgradeInfo")
        upgradeInfoAdapter.toJson(writer, value.upgradeInfo)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AppUpgradeResult").append(')')
    }
}
