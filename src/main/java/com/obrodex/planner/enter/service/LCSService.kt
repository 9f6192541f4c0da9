/*
 * Declares the Retrofit call for client statistics: the caller passes the full URL, and each
 * request carries a JSON content type and an X-request-id header that defaults to
 * ApiRequestHelper.userId.
 */
package com.obrodex.planner.enter.service

import androidx.annotation.Keep
import app.net.ApiRequestHelper
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.HttpService
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Url

@Keep
interface LCSService : HttpService {

    @GET
    @Headers("Content-Type: application/json;charset=utf-8")
    suspend fun queryLCSClientManager(
        @Url url: String,
        @Header("X-request-id") requestId: String = ApiRequestHelper.userId
    ): HttpResponse<LCSClientManagerResult>
}
