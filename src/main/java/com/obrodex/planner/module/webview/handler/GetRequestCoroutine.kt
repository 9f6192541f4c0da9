/*
 * Runs a page-requested GET as a suspend function. It calls HttpService.get with the url, the
 * given headers, the request's query map (empty when null), encTag and pageTag, then awaits the
 * Retrofit response.
 */
package com.obrodex.planner.module.webview.handler

import com.obrodex.stock.common.http.EncTag
import com.obrodex.stock.common.http.HttpPageTag
import com.obrodex.stock.common.http.HttpService
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.awaitResponse

/**
 * JS 端发起的 GET 请求
 */
internal class GetRequestCoroutine(
    private val service: HttpService,
    private val request: JSHttpRequest,
    private val headerMap: Map<String, String>,
    private val encTag: EncTag?,
    private val pageTag: HttpPageTag?
) : suspend () -> Response<ResponseBody> {
    override suspend fun invoke(): Response<ResponseBody> =
        service.get(request.url, headerMap, request.queryMap ?: emptyMap(), encTag, pageTag).awaitResponse()
}
