package com.obrodex.planner.module.message_center.service

import app.net.ApiRequestHelper
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.HttpService
import com.obrodex.stock.common.http.UserCheckTag
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Tag
import retrofit2.http.Url

interface MessageCenterService : HttpService {

    @Headers("Content-Type: application/json;charset=utf-8")
    @GET
    fun queryBoxList(
        @Url route: String,
        @Query("start")
        start: Int,  // 开始序号

        @Query("count")
        count: Int,  // 查询数量

        @Header("X-request-id")
        unique: String,

        @Tag userCheckTag: UserCheckTag
    ): Call<HttpResponse<BoxListResult>>


    //未读消息统计
    @Headers("Content-Type: application/json;charset=utf-8")
    @GET
    fun queryUnReadList(
        @Url route: String, @Header("X-request-id")  unique: String=ApiRequestHelper.getUserId(),
        @Query("applicationType")  type: Int = 2,
            @Tag userCheckTag: UserCheckTag = UserCheckTag.UserLogin): Call<HttpResponse<UnReadItem>>


    @Headers("Content-Type: application/json;charset=utf-8")
    @GET
    fun setRead(@Url route: String,  @Query("businessType") businessType: String, @Header("X-request-id")  unique: String,
                @Tag userCheckTag: UserCheckTag): Call<HttpResponse<Any>>

}
