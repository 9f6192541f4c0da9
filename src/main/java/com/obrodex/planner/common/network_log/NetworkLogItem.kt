package com.obrodex.planner.common.network_log

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 网络日志模型
 */
@Keep
@JsonClass(generateAdapter = true)
data class NetworkLogItem(
    /**
     * 唯一ID
     */
    @Json(name = "request_id") val requestId: String,
    /**
     * 发生时间戳
     */
    @Json(name = "occr_time") val occrTime: Long? = null,
    /**
     * 平台
     */
    @Json(name = "platform") val platform: String? = null,
    /**
     * 平台版本
     */
    @Json(name = "platform_version") val platformVersion: String? = null,
    /**
     * 网络类型
     */
    @Json(name = "net_type") val netType: String? = null,
    /**
     * 应用版本号
     */
    @Json(name = "version") val version: String? = null,
    /**
     * 应用语言
     */
    @Json(name = "lang_type") val langType: String? = null,
    @Json(name = "uin") val uin: String? = null,
    /**
     * 请求还是响应
     */
    @Json(name = "type") val type: String? = null,
    /**
     * 请求的URL地址
     */
    @Json(name = "url") val url: String? = null,
    /**
     * 响应code
     */
    @Json(name = "code") val code: String? = null,
    /**
     * 响应体内容
     */
    @Json(name = "response_body") val responseBody: String? = null,
    /**
     * 该请求名称
     */
    @Json(name = "name") val name: String? = null,
    /**
     * 扩展信息
     */
    @Json(name = "extend_msg") val extendMsg: String? = null
)
