/*
 * Converts H5PageItem to and from JSON with Moshi, using the keys time, name, url, immersive,
 * titleBarVisible and showCloseBtn. fromJson records which keys it saw in a bit mask. When all six
 * were present it calls the plain constructor; otherwise it uses a reflective constructor that
 * lets absent properties take their defaults. That constructor is looked up once and cached, and
 * toJson writes the six keys in this same fixed order.
 */
package com.obrodex.planner.module.debug

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebDebugActivity_H5PageItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebDebugActivity.H5PageItem>() {
  /**
   * The index of each name in this list is the case number that selectName returns below, so the
   * order must not change.
   */
  @OptIn(ExperimentalStdlibApi::class)
  private val options: JsonReader.Options = JsonReader.Options.of("time",
      "name",
      "url",
      "immersive",
      "titleBarVisible",
      "showCloseBtn")

  @OptIn(ExperimentalStdlibApi::class)
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "time")

  @OptIn(ExperimentalStdlibApi::class)
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isImmersive")

  @Volatile
  private var constructorRef: Constructor<WebDebugActivity.H5PageItem>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("WebDebugActivity.H5PageItem").append(')') }

  override fun fromJson(reader: JsonReader): WebDebugActivity.H5PageItem {
    var time: String? = null
    var name: String? = null
    var url: String? = null
    var is_immersive: Boolean? = null
    var is_title_bar: Boolean? = null
    var is_tc_btn: Boolean? = null
    // All bits start set, and each key read clears its own bit (time is bit 0, through
    // showCloseBtn at bit 5). A bit still set marks a property missing from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          time = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          url = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          is_immersive = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          is_title_bar = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          is_tc_btn = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // -64 is -1 with the low six bits cleared, which happens only when every key appeared. For
    // example, JSON with just name and url leaves -7 and takes the default-argument path.
    if (mask0 == -64) {
      @Suppress("UNCHECKED_CAST")
      return WebDebugActivity.H5PageItem(time, name, url, is_immersive, is_title_bar,
          is_tc_btn)
    }
    // If two threads race here, each simply repeats the lookup and stores the same constructor.
    val localConstructor: Constructor<WebDebugActivity.H5PageItem> =
        this.constructorRef ?:
        WebDebugActivity.H5PageItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The mask tells the constructor to use the default for each property whose bit is still set;
    // null fills the marker argument.
    return localConstructor.newInstance(time, name, url, is_immersive, is_title_bar, is_tc_btn,
        mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: WebDebugActivity.H5PageItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    stringAdapter.toJson(writer, value.time)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("immersive")
    booleanAdapter.toJson(writer, value.isImmersive)
    writer.name("titleBarVisible")
    booleanAdapter.toJson(writer, value.is_title_bar)
    writer.name("showCloseBtn")
    booleanAdapter.toJson(writer, value.is_tc_btn)
    writer.endObject()
  }
}
