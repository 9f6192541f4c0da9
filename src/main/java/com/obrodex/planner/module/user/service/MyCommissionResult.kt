package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 我的佣金
 * @property currentMonthCommission 本月佣金
 * @property currentMonthOrderCount 本月订单数
 */
@JsonClass(generateAdapter = true)
data class MyCommissionResult(
  @Json(name = "currentMonthCommission") var currentMonthCommission: Double? = null,
  @Json(name = "currentMonthOrderCount") var currentMonthOrderCount: Int? = null
)
