/*
 * Converts ModifyPhoneParams to and from a JSON object with eight keys. Reading walks the object
 * once and stores each known key's value in a local. It also records in a bit mask whether captcha
 * and sync appeared. After the object closes, the mask picks either the plain constructor or a
 * reflectively found constructor, cached after first use, that fills absent values with their
 * defaults. Writing emits all eight keys in one fixed order.
 */
package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ModifyPhoneParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModifyPhoneParams>() {
  /**
   * selectName returns a key's index in this list, so this order must match the when branches in
   * fromJson; any key not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("newCode", "newPhone",
      "newSalt", "oldCode", "oldPhone", "oldSalt", "captcha", "sync")

  /**
   * One String adapter serves all six required string keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "newCode")

  private val captchaAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "captcha")

  /**
   * javaObjectType asks Moshi for the boxed Integer adapter rather than one for primitive int.
   */
  private val syncAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "sync")

  @Volatile
  private var constructorRef: Constructor<ModifyPhoneParams>? = null

  override fun fromJson(reader: JsonReader): ModifyPhoneParams {
    // Every bit starts set, and a set bit at a parameter's position tells the defaults constructor
    // to use that parameter's default. Bits 6 and 7 match captcha and sync, the seventh and eighth
    // constructor arguments.
    var _mask = -1
    var newCode: String? = null
    var newPhone: String? = null
    var newSalt: String? = null
    var oldCode: String? = null
    var oldPhone: String? = null
    var oldSalt: String? = null
    var captcha: String? = null
    var sync: Int? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key throws here, while the value is read; a key
        // that never appears throws later, through missingProperty.
        0 -> newCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newCode",
            "newCode", reader)
        1 -> newPhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPhone",
            "newPhone", reader)
        2 -> newSalt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newSalt",
            "newSalt", reader)
        3 -> oldCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldCode",
            "oldCode", reader)
        4 -> oldPhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldPhone",
            "oldPhone", reader)
        5 -> oldSalt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldSalt",
            "oldSalt", reader)
        6 -> {
          captcha = captchaAdapter.fromJson(reader)
          // Clears bit 6 (0x40) even when the value read is null, so a null sent in the JSON is
          // passed on as null and does not fall back to the default.
          _mask = _mask and 0xffffffbf.toInt()
        }
        7 -> {
          sync = syncAdapter.fromJson(reader)
          // Clears bit 7 (0x80), following the same rule as captcha.
          _mask = _mask and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown keys of any shape are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff3f is -1 with bits 6 and 7 cleared, meaning both captcha and sync appeared and no
    // default is needed.
    if (_mask == 0xffffff3f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ModifyPhoneParams(
          newCode = newCode ?: throw Util.missingProperty("newCode", "newCode", reader),
          newPhone = newPhone ?: throw Util.missingProperty("newPhone", "newPhone", reader),
          newSalt = newSalt ?: throw Util.missingProperty("newSalt", "newSalt", reader),
          oldCode = oldCode ?: throw Util.missingProperty("oldCode", "oldCode", reader),
          oldPhone = oldPhone ?: throw Util.missingProperty("oldPhone", "oldPhone", reader),
          oldSalt = oldSalt ?: throw Util.missingProperty("oldSalt", "oldSalt", reader),
          captcha = captcha,
          sync = sync
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor marked with DefaultConstructorMarker
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          ModifyPhoneParams::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The eight values are followed by the mask and a null marker argument. Example: if only
      // captcha appeared, the mask is 0xffffffbf, bit 7 is still set and sync takes its default.
      return localConstructor.newInstance(
          newCode ?: throw Util.missingProperty("newCode", "newCode", reader),
          newPhone ?: throw Util.missingProperty("newPhone", "newPhone", reader),
          newSalt ?: throw Util.missingProperty("newSalt", "newSalt", reader),
          oldCode ?: throw Util.missingProperty("oldCode", "oldCode", reader),
          oldPhone ?: throw Util.missingProperty("oldPhone", "oldPhone", reader),
          oldSalt ?: throw Util.missingProperty("oldSalt", "oldSalt", reader),
          captcha,
          sync,
          _mask,
          null
      )
    }
  }

  /**
   * Writes every property through the adapter used to read it, in the same order as the options
   * list.
   */
  override fun toJson(writer: JsonWriter, value_: ModifyPhoneParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("newCode")
    stringAdapter.toJson(writer, value_.newCode)
    writer.name("newPhone")
    stringAdapter.toJson(writer, value_.newPhone)
    writer.name("newSalt")
    stringAdapter.toJson(writer, value_.newSalt)
    writer.name("oldCode")
    stringAdapter.toJson(writer, value_.oldCode)
    writer.name("oldPhone")
    stringAdapter.toJson(writer, value_.oldPhone)
    writer.name("oldSalt")
    stringAdapter.toJson(writer, value_.oldSalt)
    writer.name("captcha")
    captchaAdapter.toJson(writer, value_.captcha)
    writer.name("sync")
    syncAdapter.toJson(writer, value_.sync)
    writer.endObject()
  }

  /**
   * 39 is the exact length of the result: 21 characters of prefix, 17 for the type name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("ModifyPhoneParams").append(')')
  }
}
