/*
 * Retrofit interface in which each call takes a full request URL. get and post return the raw
 * body, and postHttpRequest returns a parsed HttpResponse envelope. Every method sends a JSON
 * content type. The EncTag, HttpPageTag and UserCheckTag arguments become request tags keyed by
 * their class, where interceptors can read them.
 */
package com.obrodex.stock.common.http

import androidx.annotation.Keep
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Tag
import retrofit2.http.Url

@Keep
interface HttpService {

    /**
     * encTag has no default here, so every GET caller must pass it, even if only null.
     */
    @GET
    @Headers("Content-Type: application/json;charset=utf-8")
    fun get(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String> = emptyHeaders,
        @QueryMap queryMap: Map<String, String> = emptyHeaders,
        @Tag encTag: EncTag?,
        @Tag pageTag: HttpPageTag? = null,
        @Tag userCheckTag: UserCheckTag? = null
    ): Call<ResponseBody>

    @POST
    @Headers("Content-Type: application/json;charset=utf-8")
    fun post(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String> = emptyHeaders,
        @QueryMap queryMap: Map<String, String> = emptyHeaders,
        @Body body: RequestBody?,
        @Tag encTag: EncTag? = null,
        @Tag pageTag: HttpPageTag? = null,
        @Tag userCheckTag: UserCheckTag? = null
    ): Call<ResponseBody>

    /**
     * The x-request-id header defaults to the request's own id, so header and body carry the same
     * id unless the caller passes another.
     */
    @POST
    @Headers("Content-Type: application/json;charset=utf-8")
    fun postHttpRequest(
        @Url url: String,
        @Body request: HttpRequest,
        @Header("x-request-id") requestId: String = request.id,
        @Tag encTag: EncTag? = null,
        @Tag pageTag: HttpPageTag? = null,
        @Tag userCheckTag: UserCheckTag? = null
    ): Call<HttpResponse<Any>>

    companion object {

        private val emptyHeaders = emptyMap<String, String>()

    }

}
