package com.obrodex.planner.module.webview.handler

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 用于定义http请求的数据格式 */
@JsonClass(generateAdapter = true)
data class JSHttpRequest(
    /** 接口的 HTTP Method */
    @Json(name = "method")
    var method: String,
    /** 接口的完整uri地址 */
    @Json(name = "url")
    val url: String,
    /** 服务端加密、用户加密标识 */
    @Json(name = "encTag")
    var encTag: String?,
    /** 接口的 Query 参数 */
    @Json(name = "queryMap")
    var queryMap: Map<String, String>?,
    /** 接口的 Header 参数 */
    @Json(name = "headerMap")
    var headerMap: Map<String, String>?,
    /** 接口的 body 参数 */
    @Json(name = "body")
    var body: String?)
