package com.obrodex.planner.module.cms.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 升级弹窗标题对象。
 *
 * 三种语言的标题文案。
 */
@JsonClass(generateAdapter = true)
data class AppUpgradePopupTitle(
    @param:Json(name = "cn") val cn: String? = null,
    @param:Json(name = "tc") val tc: String? = null,
    @param:Json(name = "en") val en: String? = null,
)
