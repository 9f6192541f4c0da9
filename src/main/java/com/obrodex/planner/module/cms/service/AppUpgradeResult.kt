package com.obrodex.planner.module.cms.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * App 升级检查响应。
 */
@JsonClass(generateAdapter = true)
data class AppUpgradeResult(
    @param:Json(name = "needUpgrade") val needUpgrade: Int? = null,
    @param:Json(name = "upgradeInfo") val upgradeInfo: AppUpgradeInfo? = null,
)
