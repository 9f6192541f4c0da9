/*
 * Carries one report upload: a send time, device details, a product and the list of NetworkLogItem
 * entries, each property bound to a snake_case JSON key by @Json.
 */
package com.obrodex.planner.common.network_log

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class NetworkLogParams(
  @Json(name = "send_time") val sendTime:Long,
  @Json(name = "device_id") val deviceId:String,
  @Json(name = "device_info") val deviceInfo:String,
  @Json(name = "product") val product:String,
  @Json(name = "list") val list:MutableList<NetworkLogItem>
)
