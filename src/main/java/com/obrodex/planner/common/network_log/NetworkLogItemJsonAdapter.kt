/*
 * Reads and writes NetworkLogItem as a JSON object with snake_case keys, one key per constructor
 * argument. fromJson matches keys by their position in the options table and keeps each value in a
 * local. It also records in a bitmask which optional fields appeared, and that mask picks between
 * the plain constructor and a reflective one that fills absent fields with their defaults. toJson
 * writes all fourteen keys in a fixed order. The three adapters and the cached constructor are the
 * only state, and every call shares them.
 */
package com.obrodex.planner.common.network_log

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class NetworkLogItemJsonAdapter constructor(
  moshi: Moshi
) : JsonAdapter<NetworkLogItem>() {
  /**
   * The index of each name here is what selectName returns, so the when branches in fromJson
   * depend on this order; inserting or reordering a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("request_id", "occr_time",
      "platform", "platform_version", "net_type", "version", "lang_type", "uin", "type", "url",
      "code", "response_body", "name", "extend_msg")

  private val requestIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  /**
   * Uses the boxed Long type, so a JSON null for occr_time reads as a null occrTime instead of
   * being rejected.
   */
  private val occrTimeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "occrTime")

  /**
   * One adapter serves all twelve plain string fields after requestId; "platform" is only the name
   * passed with the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "platform")

  @Volatile
  private var constructorRef: Constructor<NetworkLogItem>? = null

  override fun fromJson(reader: JsonReader): NetworkLogItem {
    var requestId: String? = null
    var occrTime: Long? = null
    var platform: String? = null
    var platformVersion: String? = null
    var netType: String? = null
    var version: String? = null
    var langType: String? = null
    var uin: String? = null
    var type: String? = null
    var url: String? = null
    var code: String? = null
    var responseBody: String? = null
    var name: String? = null
    var extendMsg: String? = null
    // Starts with every bit set, and reading the field at option index i (1 to 13) clears bit i.
    // For example, occr_time clears bit 1 (0xfffffffd) and extend_msg clears bit 13 (0xffffdfff).
    // Bit 0 is never cleared because requestId is checked separately. A field read as JSON null
    // still clears its bit, so it becomes null rather than its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming the unknown key's value keeps the reader positioned on the next name.
          reader.skipValue()
        }
        0 -> {
          // A JSON null for request_id fails at once with unexpectedNull, while an absent key is
          // reported only after the object ends, by missingProperty.
          requestId = requestIdAdapter.fromJson(reader) ?: throw unexpectedNull("requestId",
              "request_id", reader)
        }
        1 -> {
          // A repeated key overwrites the earlier value and simply clears the same bit again.
          occrTime = occrTimeAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          platform = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          platformVersion = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          netType = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          version = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          langType = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          uin = stringAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          type = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          url = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          code = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          responseBody = stringAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          name = stringAdapter.fromJson(reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          extendMsg = stringAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffc001 has only bit 0 and bits 14 to 31 set, meaning all thirteen optional keys were
    // present, so no default is needed and the ordinary constructor is called directly.
    if (mask == 0xffffc001.toInt()) {
      return NetworkLogItem(
          requestId = requestId ?: throw missingProperty("requestId", "request_id", reader),
          occrTime = occrTime,
          platform = platform,
          platformVersion = platformVersion,
          netType = netType,
          version = version,
          langType = langType,
          uin = uin,
          type = type,
          url = url,
          code = code,
          responseBody = responseBody,
          name = name,
          extendMsg = extendMsg
      )
    }
    // When any optional key was absent, the constructor with the extra Int mask and marker
    // parameters is used; under Kotlin's default-argument convention each still-set bit makes that
    // parameter take its declared default. For example, an object with only request_id and url
    // clears just bit 9, so the other twelve optional fields get defaults.
    val constructor = constructorRef ?:
    NetworkLogItem::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      constructorRef = it
    }
    // The trailing null fills the marker parameter, and the requestId check runs while the
    // arguments are built, so a missing request_id raises missingProperty before any instance is
    // created.
    return constructor.newInstance(
        requestId ?: throw missingProperty("requestId", "request_id", reader),
        occrTime,
        platform,
        platformVersion,
        netType,
        version,
        langType,
        uin,
        type,
        url,
        code,
        responseBody,
        name,
        extendMsg,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkLogItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options; a null property is still handed to its
    // adapter, and whether its key then appears depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("request_id")
    requestIdAdapter.toJson(writer, value_.requestId)
    writer.name("occr_time")
    occrTimeAdapter.toJson(writer, value_.occrTime)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("platform_version")
    stringAdapter.toJson(writer, value_.platformVersion)
    writer.name("net_type")
    stringAdapter.toJson(writer, value_.netType)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("lang_type")
    stringAdapter.toJson(writer, value_.langType)
    writer.name("uin")
    stringAdapter.toJson(writer, value_.uin)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("response_body")
    stringAdapter.toJson(writer, value_.responseBody)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("extend_msg")
    stringAdapter.toJson(writer, value_.extendMsg)
    writer.endObject()
  }

  /**
   * 36 is the exact length of "GeneratedJsonAdapter(NetworkLogItem)": 21 + 14 + 1.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("NetworkLogItem").append(')')
  }
}
