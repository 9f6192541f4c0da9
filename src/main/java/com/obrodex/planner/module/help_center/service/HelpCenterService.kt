package com.obrodex.planner.module.help_center.service

import androidx.annotation.Keep
import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.HttpService
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 帮助中心接口
 */
@Keep
interface HelpCenterService : HttpService {
    /**
     * 反馈接口
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST
    fun feedbackSubmit(@Url url: String,
                       @Body request: HttpRequest,
                       @Header("X-request-id") requestId: String = request.id): Call<HttpResponse<Any>>
}
