/*
 * Declares the Retrofit endpoint for the upgrade check, which CmsLoader calls with its default
 * arguments, getting back a Call that it awaits.
 */
package com.obrodex.planner.module.cms.service

import androidx.annotation.Keep
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.HttpService
import config.ServerConfig
import app.net.ApiRequestHelper
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Url

/**
 * CMS 接口。
 *
 * 检查 App 升级：`GET /lcs-cms/v1/AppUpgrade`，携带 `X-request-id` 头。
 */
@Keep
interface CmsService : HttpService {

    @Headers("Content-Type: application/json;charset=utf-8")
    @GET
    fun checkAppUpgrade(
        @Url url: String = ServerConfig.baseUrl() + "/lcs-cms/v1/AppUpgrade",
        @Header("X-request-id") xRequestId: String = ApiRequestHelper.getUserId(),
    ): Call<HttpResponse<AppUpgradeResult>>
}
