/*
 * Converts GlobalSetting to and from JSON by hand with Moshi's streaming reader and writer.
 * fromJson collects each known key into a local, then starts from a default GlobalSetting and
 * overwrites only what was present, so absent keys keep the class defaults. toJson always writes
 * the same five keys in a fixed order. The nested adapters for parameters and server maps come
 * from the Moshi instance passed to the constructor.
 */
package com.obrodex.planner.common.globalsetting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GlobalSettingJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalSetting>() {
  public override fun fromJson(reader: JsonReader): GlobalSetting {
    var appVersionCode: Int? = null
    var ipLocation: String? = null
    var params: GlobalSetting.GlobalParameters? = null
    var serverConfigs: MutableMap<String, GlobalSetting.ServerBean>? = null
    var version: Int? = null
    // These flags tell an absent key from an explicit JSON null for the two nullable fields. Only
    // a key that appeared, even as null, overwrites the default.
    var params_set: Boolean = false
    var serverConfigs_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other key. A repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          appVersionCode = intAdapter.fromJson(reader)
          if (appVersionCode == null) {
            // Int and String fields are non-null, so a JSON null throws instead of falling back to
            // the default.
            throw Util.unexpectedNull("appVersionCode", "appVersionCode", reader)
          }
        }
        1 -> {
          ipLocation = stringAdapter.fromJson(reader)
          if (ipLocation == null) {
            throw Util.unexpectedNull("ipLocation", "ipLocation", reader)
          }
        }
        2 -> {
          params = globalParametersAdapter.fromJson(reader)
          params_set = true
        }
        3 -> {
          serverConfigs = serverConfigsAdapter.fromJson(reader)
          serverConfigs_set = true
        }
        4 -> {
          version = intAdapter.fromJson(reader)
          if (version == null) {
            throw Util.unexpectedNull("version", "version", reader)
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
    // Example: {"version":5} yields appVersionCode 0, the default ipLocation, null params and
    // serverConfigs, and version 5.
    val result = GlobalSetting().apply {
      this.appVersionCode = appVersionCode ?: this.appVersionCode
      this.ipLocation = ipLocation ?: this.ipLocation
    }
    if (params_set) {
      result.params = params
    }
    if (serverConfigs_set) {
      result.serverConfigs = serverConfigs
    }
    result.version = version ?: result.version
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: GlobalSetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appVersionCode")
    intAdapter.toJson(writer, value_.appVersionCode)
    writer.name("ipLocation")
    stringAdapter.toJson(writer, value_.ipLocation)
    writer.name("extendParams")
    globalParametersAdapter.toJson(writer, value_.params)
    writer.name("serverConfigs")
    serverConfigsAdapter.toJson(writer, value_.serverConfigs)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GlobalSetting").append(')')
  }

  /**
   * The index of each name here is the branch number used in fromJson, so both must change
   * together. extendParams is the JSON name of the params field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appVersionCode", "ipLocation",
      "extendParams", "serverConfigs", "version")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "appVersionCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ipLocation")

  private val globalParametersAdapter: JsonAdapter<GlobalSetting.GlobalParameters> =
      moshi.adapter(GlobalSetting.GlobalParameters::class.java, emptySet(), "params")

  /**
   * A parameterized map type is used so that each value is read and written through the adapter
   * Moshi resolves for ServerBean.
   */
  private val serverConfigsAdapter:
      JsonAdapter<MutableMap<String, GlobalSetting.ServerBean>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      GlobalSetting.ServerBean::class.java), emptySet(), "serverConfigs")
}
