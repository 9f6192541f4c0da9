/*
 * Holds the JSON body of a feedback submission: content must be supplied, every other field
 * defaults to null, and the annotation asks Moshi to generate the adapter that converts it.
 */
package com.obrodex.planner.module.help_center.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackSubmitParams(
    /**
     * 用户id
     */
    @Json(name = "hlId")
    val hlId:String? = null,
    /**
     * 用户名称
     */
    @Json(name = "userName")
    val userName:String? = null,
    /**
     * 反馈内容
     */
    @Json(name = "content")
    val content: String,
    /**
     * 反馈图片链接
     */
    @Json(name = "images")
    val images: List<String>? = null,
    /**
     * app 日志链接
     */
    @Json(name = "appLogLink")
    val appLogLink: String? = null
)
