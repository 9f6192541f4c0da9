/*
 * Declares the Retrofit call that POSTs an HttpRequest as JSON to a URL given at call time, along
 * with a request-id header.
 */
package com.obrodex.planner.common.network_log

import androidx.annotation.Keep
import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.HttpService
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

@Keep
interface NetworkLogService : HttpService {
  @Headers("Content-Type: application/json;charset=utf-8")
  @POST
  suspend fun upload(
    @Url url: String,
    @Body request: HttpRequest,
    @Header("X-request-id") requestId: String = request.id
  ): HttpResponse<Any>
  
}
