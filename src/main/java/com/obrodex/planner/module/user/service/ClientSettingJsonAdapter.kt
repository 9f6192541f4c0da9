/*
 * Converts ClientSetting to and from a JSON object with one "test" key, using a mask bit to tell a
 * missing key from one set to null.
 */
package com.obrodex.planner.module.user.service

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClientSettingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClientSetting>() {
  private val options: JsonReader.Options = JsonReader.Options.of("test")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "test")

  @Volatile
  private var constructorRef: Constructor<ClientSetting>? = null

  override fun fromJson(reader: JsonReader): ClientSetting {
    var test: Boolean? = null

    reader.beginObject()
    // The low bit stays set when "test" is missing, so its default is used
    var i = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          test = booleanAdapter.fromJson(reader)
          // Clears bit 0 only; a duplicate key just overwrites test.
          i = i and 0xFFFFFFFE.toInt()
        }
        else -> {}
      }
    }
    reader.endObject()

    // Key seen: i is 0xFFFFFFFE and the read value, even null, goes to the plain constructor; key
    // absent: i stays -1 and the cached reflective constructor applies the default false.
    if (i == 0xFFFFFFFE.toInt()) {
      return ClientSetting(test)
    } else {
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // The signature is the Boolean property, the int mask and the default-constructor marker;
        // it is found once, then reused.
        localConstructor = ClientSetting::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        constructorRef = localConstructor
      }
      return localConstructor.newInstance(test, i, null)
    }
  }

  /**
   * A null value throws, so callers that write nullable values must wrap the adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ClientSetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("test")
    booleanAdapter.toJson(writer, value_.test)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(ClientSetting)"
  }
}
