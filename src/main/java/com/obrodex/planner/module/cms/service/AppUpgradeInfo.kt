/*
 * Holds an app upgrade record from JSON. realUrl and effectiveTime are mutable, and neither has a
 * @Json name, just like timeStamp. timeStamp defaults to epoch seconds at construction; for
 * example, 12_345 ms gives 12.
 */
package com.obrodex.planner.module.cms.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppUpgradeInfo(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "packageURL")
    val packageURL: String? = null,
    @Json(name = "updateType")
    val updateType: Int? = null,
    @Json(name = "popupNumber")
    val popupNumber: Int? = null,
    @Json(name = "popupTitle")
    val popupTitle: AppUpgradePopupTitle? = null,
    @Json(name = "popupDetail")
    val popupDetail: AppUpgradePopupDetail? = null,
    @Json(name = "ossId")
    val ossId: String? = null,
    var realUrl: String? = null,
    val timeStamp: Long = System.currentTimeMillis() / 1000,
    var effectiveTime: Long? = null,
)
