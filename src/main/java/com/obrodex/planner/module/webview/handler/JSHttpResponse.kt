package com.obrodex.planner.module.webview.handler

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Uniapp对JS侧返回的响应体数据格式(JSON)
 *
 * ### 字段说明：
 * - 原始请求信息: method, url
 * - http信息: code(), message()
 * - retcode：业务处理的响应码
 * - body：实际的响应内容
 *
 */
@JsonClass(generateAdapter = true)
data class JSHttpResponse(
    /** 接口的 HTTP Method */
    @Json(name = "method")
    val method: String,
    /** 接口的完整uri地址 */
    @Json(name = "url")
    val url: String,
    /** okhttp 的 响应状态码 */
    @Json(name = "code")
    val code: Int,
    /** 业务返回码 */
    @Json(name = "retcode")
    val retcode: Int,
    /** okhttp 的 响应消息 */
    @Json(name = "message")
    val message: String?,
    /** 返回的 响应信息 */
    @Json(name = "body")
    val body: String?,
)
