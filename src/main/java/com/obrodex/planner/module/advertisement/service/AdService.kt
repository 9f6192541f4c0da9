/*
 * Declares the Retrofit suspend calls used by the advertisement module: listing ads, marking one
 * viewed, querying and updating medals, and fetching a volume profile summary. Each call takes its
 * path at call time through @Url and sends an X-request-id header. Each returns its decoded body
 * wrapped in HttpResponse.
 */
package com.obrodex.planner.module.advertisement.service

import androidx.annotation.Keep
import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.HttpService
import com.obrodex.stock.common.http.UserCheckTag
import com.obrodex.stock.common.http.generateUuid
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag
import retrofit2.http.Url

@Keep
interface AdService : HttpService {
    @GET
    @Headers("Content-Type: application/json;charset=utf-8")
    suspend fun fetchAdList(@Url path: String, @Query("position") position: Int? = null, @Query("code") code: String? = null, @Query("start") start: Int, @Query("count") count: Int? = null, @Query("sort") sort: String? = null, @Query("isExternal") isExternal: String? = null, @Header("X-request-id") requestId: String = generateUuid()): HttpResponse<AdBaseResult>

    @GET
    @Headers("Content-Type: application/json;charset=utf-8")
    suspend fun queryMedals(@Url path: String, @Header("X-request-id") requestId: String, @Tag userCheckTag: UserCheckTag?): HttpResponse<List<MedalResult>>

    @POST
    @Headers("Content-Type: application/json;charset=utf-8")
    suspend fun markAdViewed(@Url path: String, @Body param: HttpRequest, @Header("X-request-id") requestId: String = param.id): HttpResponse<Any?>

    @POST
    @Headers("Content-Type: application/json;charset=utf-8")
    suspend fun updateMedalStatus(@Url path: String, @Body param: HttpRequest, @Header("X-request-id") requestId: String, @Tag userCheckTag: UserCheckTag?): HttpResponse<MedalUpdateResult?>

    @GET
    @Headers("Content-Type: application/json;charset=utf-8")
    suspend fun queryVolumeProfileSummary(@Url path: String, @Query("market") market: String, @Query("rawSymbol") code: String, @Header("X-request-id") requestId: String): HttpResponse<AITestResult>

}
