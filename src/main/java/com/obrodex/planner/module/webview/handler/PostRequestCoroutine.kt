/*
 * Runs a page-requested POST as a suspend function through HttpService.post. It sends the request
 * body as text and the query map (empty when null), then awaits the Retrofit response.
 */
package com.obrodex.planner.module.webview.handler

import com.obrodex.stock.common.http.EncTag
import com.obrodex.stock.common.http.HttpPageTag
import com.obrodex.stock.common.http.HttpService
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.awaitResponse

/**
 * JS 端发起的 POST 请求
 */
internal class PostRequestCoroutine(
    private val request: JSHttpRequest,
    private val service: HttpService,
    private val headerMap: Map<String, String>,
    private val encTag: EncTag?,
    private val pageTag: HttpPageTag?
) : suspend () -> Response<ResponseBody> {
    override suspend fun invoke(): Response<ResponseBody> {
        // A null or empty body becomes an empty string, so a body is always sent. toRequestBody
        // without a media type gives it no content type of its own.
        val bodyStr = if (request.body.isNullOrEmpty()) "" else request.body!!
        return service.post(
            request.url, headerMap, request.queryMap ?: emptyMap(), bodyStr.toRequestBody(), encTag, pageTag
        ).awaitResponse()
    }
}
