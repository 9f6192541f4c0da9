package com.obrodex.planner.module.user.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyCodeLoginParams(
    val id: String,
    val ticket: String,
    val salt: String?,
    val thirdType: Int? = null,
    val authToken: String? = null,
    val captcha: String? = null,
    val inviteeld: String? = null
)
