package com.obrodex.planner.module.user.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 更新用户信息的参数类
@JsonClass(generateAdapter = true)
data class UpdateUserParams(
    // 用户昵称
    @Json(name = "nickName") val nickName: String?,
    @Json(name = "avatar") val avatar: String?     // 头像（可选）
)
