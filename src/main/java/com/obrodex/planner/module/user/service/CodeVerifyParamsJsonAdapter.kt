/*
 * Converts CodeVerifyParams to and from JSON with ticket, salt and captcha keys. ticket and salt
 * are required, so reading fails on a null or missing value. Only captcha has a mask bit, and when
 * it is absent construction goes through a cached reflective constructor that applies its null
 * default.
 */
package com.obrodex.planner.module.user.service

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CodeVerifyParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CodeVerifyParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ticket", "salt", "captcha")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "ticket")

  /**
   * A separate adapter instance for captcha, though it has the same String type as stringAdapter.
   */
  private val captchaAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "captcha")

  @Volatile
  private var constructorRef: Constructor<CodeVerifyParams>? = null

  override fun fromJson(reader: JsonReader): CodeVerifyParams {
    var ticket: String? = null
    var salt: String? = null
    var captcha: String? = null

    reader.beginObject()
    // Bit 2 stays set when "captcha" is missing, so its default is used
    var i = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws at once; required properties get no mask bit because they have
          // no default.
          ticket = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticket",
              "ticket",
              reader
          )
        }
        1 -> {
          salt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("salt",
              "salt",
              reader
          )
        }
        2 -> {
          captcha = captchaAdapter.fromJson(reader)
          i = i and 0xFFFFFFFB.toInt()
        }
      }
    }
    reader.endObject()

    // Only captcha's bit is tested, and 0xFFFFFFFB means captcha was read; in both branches a
    // missing ticket is reported before a missing salt.
    if (i == 0xFFFFFFFB.toInt()) {
      return CodeVerifyParams(
          ticket ?: throw Util.missingProperty("ticket", "ticket", reader),
          salt ?: throw Util.missingProperty("salt", "salt", reader),
          captcha
      )
    } else {
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // Parameters are three Strings, the int mask and the marker.
        localConstructor = CodeVerifyParams::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        constructorRef = localConstructor
      }

      // Example: {"ticket":"a","salt":"b"} leaves i at -1, so bit 2 stays set and captcha takes
      // its default null.
      return localConstructor.newInstance(
          ticket ?: throw Util.missingProperty("ticket", "ticket", reader),
          salt ?: throw Util.missingProperty("salt", "salt", reader), captcha, i, null
      )
    }
  }

  /**
   * Writes all three keys in declaration order; captcha goes through captchaAdapter.
   */
  override fun toJson(writer: JsonWriter, value_: CodeVerifyParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticket")
    stringAdapter.toJson(writer, value_.ticket)
    writer.name("salt")
    stringAdapter.toJson(writer, value_.salt)
    writer.name("captcha")
    captchaAdapter.toJson(writer, value_.captcha)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(CodeVerifyParams)"
  }
}
