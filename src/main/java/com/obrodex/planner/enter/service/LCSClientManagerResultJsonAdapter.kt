/*
 * Reads and writes LCSClientManagerResult as a JSON object for Moshi. Keys are matched through one
 * precomputed Options table whose index order drives the when branches in fromJson. One String
 * adapter and one nullable Int adapter are fetched once from the Moshi instance and shared by all
 * fields. toJson writes all five names in a fixed order, null values included.
 */
package com.obrodex.planner.enter.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LCSClientManagerResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LCSClientManagerResult>() {
    /**
     * Order matters: indexes 0 to 4 here must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_asset",
        "total_account", "open_account_count", "deposit_count", "pi_count")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "totalAsset")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null reads as null instead of
     * failing.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "totalAccount")

    override fun fromJson(reader: JsonReader): LCSClientManagerResult {
        var totalAsset: String? = null
        var totalAccount: Int? = null
        var openAccountCount: Int? = null
        var depositCount: Int? = null
        var piCount: Int? = null
        reader.beginObject()
        // Keys may come in any order; a repeated key overwrites the earlier value, and a key never
        // seen leaves its field null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> totalAsset = stringAdapter.fromJson(reader)
                1 -> totalAccount = integerAdapter.fromJson(reader)
                2 -> openAccountCount = integerAdapter.fromJson(reader)
                3 -> depositCount = integerAdapter.fromJson(reader)
                4 -> piCount = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LCSClientManagerResult(
            totalAsset = totalAsset,
            totalAccount = totalAccount,
            openAccountCount = openAccountCount,
            depositCount = depositCount,
            piCount = piCount
        )
    }

    override fun toJson(writer: JsonWriter, value: LCSClientManagerResult?) {
        // A null top-level value is rejected here; callers that need to write nullable results
        // must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_asset")
        stringAdapter.toJson(writer, value.totalAsset)
        writer.name("total_account")
        integerAdapter.toJson(writer, value.totalAccount)
        writer.name("open_account_count")
        integerAdapter.toJson(writer, value.openAccountCount)
        writer.name("deposit_count")
        integerAdapter.toJson(writer, value.depositCount)
        writer.name("pi_count")
        integerAdapter.toJson(writer, value.piCount)
        writer.endObject()
    }

    override fun toString(): String {
        val result = StringBuilder(44)
        result.append("GeneratedJsonAdapter(").append("LCSClientManagerResult").append(')')
        return result.toString()
    }
}
