/*
 * Declares a Retrofit suspend GET call to a URL the caller passes in full, sending a JSON content
 * type and an X-request-id header, and returning HttpResponse<ContractorManagerResult>.
 */
package com.obrodex.planner.module.channel.service

import androidx.annotation.Keep
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.HttpService
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Url

@Keep
interface ChannelService : HttpService {
    @Headers("Content-Type: application/json;charset=utf-8")
    @GET
    suspend fun getContractorManager(
        @Url url: String,
        @Header("X-request-id") requestId: String,
    ): HttpResponse<ContractorManagerResult>
}
