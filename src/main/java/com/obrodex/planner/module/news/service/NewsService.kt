/*
 * Declares the Retrofit endpoints for news, news specials, the calendar, per-stock news and push
 * settings. Every method takes its full address through @Url, so callers such as NewsRepository
 * join the host and path themselves. Every method sends a JSON Content-Type header and an
 * X-request-id header.
 */
package com.obrodex.planner.module.news.service

import androidx.annotation.Keep
import app.net.ApiRequestHelper
import com.obrodex.planner.module.news.service.data.NewsCalendarResult
import com.obrodex.planner.module.news.service.data.NewsMessageUserConfigResult
import com.obrodex.planner.module.news.service.data.UpdateNewsMessageUserConfigResult
import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.HttpService
import com.obrodex.stock.module.news.service.data.NewsResult
import com.obrodex.stock.module.news.service.data.NewsSpecialResult
import com.obrodex.stock.module.news.service.data.NewsStockListResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

@Keep
interface NewsService : HttpService {
    /**
     * 查询新闻
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST
    suspend fun queryNews(
        @Url url: String,
        @Body request: HttpRequest,
        @Header(value = "X-request-id") requestId: String = ApiRequestHelper.getUserId(),
    ): HttpResponse<NewsResult>

    /**
     * 查询新闻专题
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST
    suspend fun queryNewsSpecial(
        @Url url: String,
        @Body request: HttpRequest,
        @Header(value = "X-request-id") requestId: String,
    ): HttpResponse<NewsSpecialResult>

    /**
     * 获取日历列表
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST
    fun queryNewsCalendar(
        @Url url: String,
        @Body request: HttpRequest,
        @Header(value = "X-request-id") requestId: String,
    ): Call<HttpResponse<NewsCalendarResult>>

    /**
     * 查询个股新闻列表
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST
    fun queryNewsStockList(
        @Url url: String,
        @Body request: HttpRequest,
        @Header(value = "X-request-id") requestId: String,
    ): Call<HttpResponse<NewsStockListResult>>

    /**
     * 获取新闻推送信息
     */
    @GET
    @Headers("Content-Type: application/json;charset=utf-8")
    suspend fun queryNewsMessageUserConfig(
        @Url url: String,
        @Header(value = "X-request-id") requestId: String,
    ): HttpResponse<NewsMessageUserConfigResult>

    /**
     * 更新新闻推送信息
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST
    suspend fun updateNewsMessageUserConfig(
        @Url url: String,
        @Body request: HttpRequest,
        @Header(value = "X-request-id") requestId: String,
    ): HttpResponse<UpdateNewsMessageUserConfigResult>
}
