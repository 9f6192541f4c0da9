/*
 * Reads and writes GlobalSetting.ServerBean as JSON. url is read as a string, and ipList as a list
 * whose items go through the IpBean adapter that Moshi resolves. Each key seen clears one bit of a
 * mask. With both keys seen the primary constructor is used; otherwise a cached, reflected
 * default-argument constructor receives the mask so missing fields get their defaults.
 */
package com.obrodex.planner.common.globalsetting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GlobalSetting_ServerBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalSetting.ServerBean>() {
  @Volatile
  private var constructorRef: Constructor<GlobalSetting.ServerBean>? = null

  public override fun fromJson(reader: JsonReader): GlobalSetting.ServerBean {
    var url: String? = null
    var ipList: List<GlobalSetting.IpBean>? = null
    // A bit still set means that parameter was absent and takes its default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = stringAdapter.fromJson(reader)
          // Bit 0 is url and bit 1 is ipList. A key present with JSON null still counts as seen.
          mask = mask and 1.inv()
        }
        1 -> {
          ipList = listOfIpBeanAdapter.fromJson(reader)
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
    // Example: {"url":"x"} leaves mask -1 and not 1, which is -2, so the reflected path runs and
    // ipList defaults to null.
    if (mask == -4) {
      return GlobalSetting.ServerBean(
          url = url,
          ipList = ipList
      )
    }
    // Some values are missing: go through the synthetic constructor that fills in defaults.
    val localConstructor: Constructor<GlobalSetting.ServerBean> = this.constructorRef
        ?: GlobalSetting.ServerBean::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Arguments follow the declared parameter order, then the mask and a null marker.
    return localConstructor.newInstance(url, ipList, mask, null)
  }

  public override fun toJson(writer: JsonWriter, value_: GlobalSetting.ServerBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("ipList")
    // Both keys are written every time, in the same order as options.
    listOfIpBeanAdapter.toJson(writer, value_.ipList)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GlobalSetting.ServerBean").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("url", "ipList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * A parameterized List type is used so that each element is resolved to IpBean's adapter.
   */
  private val listOfIpBeanAdapter: JsonAdapter<List<GlobalSetting.IpBean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GlobalSetting.IpBean::class.java),
      emptySet(), "ipList")
}
