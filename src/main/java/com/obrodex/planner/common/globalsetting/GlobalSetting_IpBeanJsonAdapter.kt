/*
 * Reads and writes GlobalSetting.IpBean as JSON, tracking which constructor arguments were seen in
 * a bit mask. When both keys are present it calls the primary constructor. Otherwise it calls the
 * Kotlin default-argument constructor through reflection, passing the mask so missing arguments
 * take their declared defaults. The reflected constructor is looked up once and cached.
 */
package com.obrodex.planner.common.globalsetting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GlobalSetting_IpBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalSetting.IpBean>() {
  @Volatile
  private var constructorRef: Constructor<GlobalSetting.IpBean>? = null

  public override fun fromJson(reader: JsonReader): GlobalSetting.IpBean {
    var name: String? = null
    var ip: String? = null
    // A bit still set means that parameter was absent and takes its default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          // Bit 0 stands for name. A key present with JSON null still clears it.
          mask = mask and 1.inv()
        }
        1 -> {
          ip = stringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 1 cleared is -4, meaning both keys were seen. Example: with only ip
    // present the mask is -3, so name takes its default of null.
    if (mask == -4) {
      return GlobalSetting.IpBean(
          name = name,
          ip = ip
      )
    }
    // Some values are missing: go through the synthetic constructor that fills in defaults.
    val localConstructor: Constructor<GlobalSetting.IpBean> = this.constructorRef
        ?: GlobalSetting.IpBean::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Arguments follow the declared parameter order, then the mask, and the trailing null fills
    // the marker parameter.
    return localConstructor.newInstance(name, ip, mask, null)
  }

  public override fun toJson(writer: JsonWriter, value_: GlobalSetting.IpBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("ip")
    stringAdapter.toJson(writer, value_.ip)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GlobalSetting.IpBean").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("name", "ip")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")
}
