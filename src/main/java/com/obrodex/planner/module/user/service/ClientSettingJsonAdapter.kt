package com.obrodex.planner.module.user.service

import java.lang.reflect.Constructor
import s8.JsonAdapter
import s8.JsonReader
import s8.JsonWriter
import s8.Moshi
import t8.Util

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

    reader.b()
    // The low bit stays set when "test" is missing, so its default is used
    var i = -1

    while (reader.f()) {
      when (reader.u(options)) {
        -1 -> {
          reader.y()
          reader.z()
        }
        0 -> {
          test = booleanAdapter.fromJson(reader)
          i = i and 0xFFFFFFFE.toInt()
        }
        else -> {}
      }
    }
    reader.d()

    if (i == 0xFFFFFFFE.toInt()) {
      return ClientSetting(test)
    } else {
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor = ClientSetting::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.c
        )
        constructorRef = localConstructor
      }
      return localConstructor.newInstance(test, i, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClientSetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.h("test")
    booleanAdapter.toJson(writer, value_.test)
    writer.e()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(ClientSetting)"
  }
}
