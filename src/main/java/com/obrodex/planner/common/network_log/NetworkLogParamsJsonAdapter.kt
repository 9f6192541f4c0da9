/*
 * Converts NetworkLogParams to and from JSON for the report body, requiring all five keys.
 * fromJson reads each known key through a typed adapter, rejecting an explicit null immediately
 * and an absent key after the object closes. The list goes to a Moshi adapter for
 * MutableList<NetworkLogItem>, which decodes each element with the adapter Moshi holds for
 * NetworkLogItem. toJson writes the keys in the same fixed order.
 */
package com.obrodex.planner.common.network_log

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import kotlin.collections.emptySet

class NetworkLogParamsJsonAdapter constructor(
  moshi: Moshi
) : JsonAdapter<NetworkLogParams>() {
  /**
   * This order fixes the indices 0 to 4 that the when in fromJson matches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("send_time", "device_id",
      "device_info", "product", "list")

  /**
   * Looked up with the primitive long type, matching the non-null Long sendTime in
   * NetworkLogParams.
   */
  private val sendTimeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "sendTime")

  /**
   * One adapter serves device_id, device_info and product.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi picks a list adapter that decodes
   * NetworkLogItem elements rather than untyped values.
   */
  private val listAdapter: JsonAdapter<MutableList<NetworkLogItem>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      NetworkLogItem::class.java), emptySet(), "list")

  override fun fromJson(reader: JsonReader): NetworkLogParams {
    // Each local stays null until its key is seen; unlike the item adapter there is no mask, since
    // no property of NetworkLogParams has a default and every key must be present.
    var sendTime: Long? = null
    var deviceId: String? = null
    var deviceInfo: String? = null
    var product: String? = null
    var list: MutableList<NetworkLogItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          sendTime = sendTimeAdapter.fromJson(reader) ?: throw unexpectedNull("sendTime",
              "send_time", reader)
        }
        1 -> {
          deviceId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deviceId", "device_id",
              reader)
        }
        2 -> {
          deviceInfo = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deviceInfo",
              "device_info", reader)
        }
        3 -> {
          product = stringAdapter.fromJson(reader) ?: throw unexpectedNull("product", "product",
              reader)
        }
        4 -> {
          list = listAdapter.fromJson(reader) ?: throw unexpectedNull("list", "list", reader)
        }
      }
    }
    reader.endObject()
    // Absent keys are checked in declaration order, so if both device_id and product are missing,
    // the error names device_id.
    return NetworkLogParams(
        sendTime = sendTime ?: throw missingProperty("sendTime", "send_time", reader),
        deviceId = deviceId ?: throw missingProperty("deviceId", "device_id", reader),
        deviceInfo = deviceInfo ?: throw missingProperty("deviceInfo", "device_info", reader),
        product = product ?: throw missingProperty("product", "product", reader),
        list = list ?: throw missingProperty("list", "list", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkLogParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("send_time")
    sendTimeAdapter.toJson(writer, value_.sendTime)
    writer.name("device_id")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("device_info")
    stringAdapter.toJson(writer, value_.deviceInfo)
    writer.name("product")
    stringAdapter.toJson(writer, value_.product)
    writer.name("list")
    // The list is written last, each element through the element adapter inside listAdapter.
    listAdapter.toJson(writer, value_.list)
    writer.endObject()
  }

  /**
   * 38 is the exact length of "GeneratedJsonAdapter(NetworkLogParams)": 21 + 16 + 1.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("NetworkLogParams").append(')')
  }
}
