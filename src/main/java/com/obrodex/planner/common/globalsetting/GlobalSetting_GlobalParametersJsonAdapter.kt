/*
 * Reads and writes GlobalSetting.GlobalParameters as JSON, using the underscored property names as
 * keys. Values read from the stream are held in nullable locals, then copied onto a freshly
 * constructed object only when present, so a missing key keeps the default assigned in the class.
 * All four fields are non-null, so a JSON null for any of them fails the parse. toJson always
 * emits all four keys.
 */
package com.obrodex.planner.common.globalsetting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GlobalSetting_GlobalParametersJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalSetting.GlobalParameters>() {
  public override fun fromJson(reader: JsonReader): GlobalSetting.GlobalParameters {
    var androidUpgradeFromMarket: Int? = null
    var authQueryFreq: Int? = null
    var serviceTelphones: String? = null
    var sharePath: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers follow the key order in options. Unknown keys are skipped, so extra keys
      // from the server are ignored.
      when (reader.selectName(options)) {
        0 -> {
          androidUpgradeFromMarket = intAdapter.fromJson(reader)
          if (androidUpgradeFromMarket == null) {
            // Throws the exception built by Util.unexpectedNull, which stops the whole parse
            // rather than using the default.
            throw Util.unexpectedNull("android_upgrade_from_market",
                "android_upgrade_from_market", reader)
          }
        }
        1 -> {
          authQueryFreq = intAdapter.fromJson(reader)
          if (authQueryFreq == null) {
            throw Util.unexpectedNull("auth_query_freq", "auth_query_freq", reader)
          }
        }
        2 -> {
          serviceTelphones = stringAdapter.fromJson(reader)
          if (serviceTelphones == null) {
            throw Util.unexpectedNull("service_telphones", "service_telphones", reader)
          }
        }
        3 -> {
          sharePath = stringAdapter.fromJson(reader)
          if (sharePath == null) {
            throw Util.unexpectedNull("share_path", "share_path", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"auth_query_freq":4} gives android_upgrade_from_market 1, auth_query_freq 4, and
    // the default service_telphones and share_path.
    val result = GlobalSetting.GlobalParameters().apply {
      this.android_upgrade_from_market = androidUpgradeFromMarket ?: this.android_upgrade_from_market
      this.auth_query_freq = authQueryFreq ?: this.auth_query_freq
      this.service_telphones = serviceTelphones ?: this.service_telphones
      this.share_path = sharePath ?: this.share_path
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: GlobalSetting.GlobalParameters?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android_upgrade_from_market")
    intAdapter.toJson(writer, value_.android_upgrade_from_market)
    writer.name("auth_query_freq")
    intAdapter.toJson(writer, value_.auth_query_freq)
    writer.name("service_telphones")
    stringAdapter.toJson(writer, value_.service_telphones)
    writer.name("share_path")
    stringAdapter.toJson(writer, value_.share_path)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GlobalSetting.GlobalParameters").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("android_upgrade_from_market",
      "auth_query_freq", "service_telphones", "share_path")

  /**
   * One Int adapter serves both Int fields, and one String adapter serves both String fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "android_upgrade_from_market")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "service_telphones")
}
