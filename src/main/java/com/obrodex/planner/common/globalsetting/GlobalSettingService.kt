/*
 * Declares the Retrofit call that fetches the global settings from a caller-supplied URL,
 * returning a Call whose body is parsed as HttpResponse<GlobalSetting>.
 */
package com.obrodex.planner.common.globalsetting

import androidx.annotation.Keep
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.HttpService
import app.net.ApiRequestHelper
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

@Keep
interface GlobalSettingService : HttpService {

    @Headers(
        "Content-Type: application/json;charset=utf-8",
    )
    @GET
    fun getGlobalSetting(
        @Url url : String,
        @Header("X-request-id") requestId: String = ApiRequestHelper.getUserId(),
        @Query("version") version: Int
    ): Call<HttpResponse<GlobalSetting>>
}
