/*
 * Declares the Retrofit endpoints for login, code sending and checks, sessions, logout, profile,
 * phone and email changes, and several queries. Every method takes its URL at call time through
 * @Url and sets a fixed Content-Type, either text/enc or JSON. @Tag values such as EncTag and
 * UserCheckTag are attached to the request keyed by their type. Only Kotlin callers fill in the
 * defaults. Several defaults read data!!.id, so leaving out reqId requires a non-null body.
 */
package com.obrodex.planner.module.user.service

import androidx.annotation.Keep
import com.obrodex.planner.common.user.UserInfo
import com.obrodex.stock.common.http.EncTag
import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.HttpService
import com.obrodex.stock.common.http.UserCheckTag
import config.ServerConfig
import app.net.ApiRequestHelper
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Tag
import retrofit2.http.Url

@Keep
interface UserService : HttpService {
    /**
     * General encrypted POST: the caller supplies the request id and tag, and the response body
     * stays untyped as Any?.
     */
    @Headers("Content-Type: text/enc;ver=1;charset=utf-8")
    @POST
    fun postEncRequest(
        @Url url: String?,
        @Body data: HttpRequest?,
        @Header("X-request-id") reqId: String?,
        @Tag encTag: EncTag?
    ): Call<HttpResponse<Any?>>

    /**
     * Sent as JSON with no tag; reqId defaults to the body's id.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST
    fun postCodeVerify(
        @Url url: String?,
        @Body data: HttpRequest?,
        @Header("X-request-id") reqId: String? = data!!.id
    ): Call<HttpResponse<CodeVerifyResult>>

    /**
     * Unlike postCodeSend, the tag defaults to null, so no EncTag is attached unless the caller
     * passes one.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST
    fun postLogin(
        @Url url: String?,
        @Body data: HttpRequest?,
        @Header("X-request-id") reqId: String? = data!!.id,
        @Tag tag: EncTag? = null
    ): Call<HttpResponse<UserLoginResult>>

    /**
     * Carries two tags of different types, EncTag.User and UserCheckTag.UserLogin, and uses the
     * user id as the request id.
     */
    @Headers("Content-Type: text/enc;ver=1;charset=utf-8")
    @GET
    fun getUserInfo(
        @Url url: String?,
        @Header("X-request-id") reqId: String? = ApiRequestHelper.getUserId(),
        @Tag encTag: EncTag? = EncTag.User,
        @Tag userCheckTag: UserCheckTag? = UserCheckTag.UserLogin
    ): Call<HttpResponse<UserInfo>>

    /**
     * The default URL is rebuilt from ServerConfig on each call, and the request has no body.
     */
    @Headers("Content-Type: text/enc;ver=1;charset=utf-8")
    @POST
    fun postLogout(
        @Url url: String? = ServerConfig.getUcS1Url() + "/uc/v1/s1/Logout",
        @Header("X-request-id") reqId: String? = ApiRequestHelper.getUserId(),
        @Tag encTag: EncTag? = EncTag.User
    ): Call<HttpResponse<String>>

    @Headers("Content-Type: text/enc;ver=1;charset=utf-8")
    @POST
    fun postVerifyCode(
        @Url url: String?,
        @Body data: HttpRequest?,
        @Header("X-request-id") reqId: String?
    ): Call<HttpResponse<VerifyCodeResult>>

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST
    fun postCodeSend(
        @Url url: String?,
        @Body data: HttpRequest?,
        @Header("X-request-id") reqId: String? = data!!.id,
        @Tag encTag: EncTag? = EncTag.TempSession
    ): Call<HttpResponse<VerifyCodeResult>>

    /**
     * Sends JSON yet takes an EncTag from the caller; neither reqId nor the tag has a default.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST
    fun postSessionCheck(
        @Url url: String?,
        @Body data: HttpRequest?,
        @Header("X-request-id") reqId: String?,
        @Tag encTag: EncTag?
    ): Call<HttpResponse<SessionCheckResult>>

    /**
     * Decodes the same UserLoginResult shape as postLogin.
     */
    @Headers("Content-Type: text/enc;ver=1;charset=utf-8")
    @POST
    fun userSessionExtend(
        @Url url: String?,
        @Body data: HttpRequest?,
        @Header("X-request-id") reqId: String? = data!!.id,
        @Tag encTag: EncTag? = EncTag.User
    ): Call<HttpResponse<UserLoginResult>>

    @Headers("Content-Type: text/enc;ver=1;charset=utf-8")
    @POST
    fun modifyProfile(
        @Url url: String?,
        @Body data: HttpRequest?,
        @Header("X-request-id") reqId: String? = data!!.id,
        @Tag encTag: EncTag? = EncTag.User
    ): Call<HttpResponse<Any>>

    /**
     * Declared suspend, so Retrofit returns the response body directly and throws on failure
     * instead of handing back a Call.
     */
    @GET
    @Headers("Content-Type: application/json;charset=utf-8")
    suspend fun getServiceTime(
        @Url url: String?,
        @Header("X-request-id") reqId: String? = ApiRequestHelper.getUserId()
    ): HttpResponse<ServiceTimeResult>

    @GET
    @Headers("Content-Type: application/json;charset=utf-8")
    fun getAreaCodeList(
        @Url url: String?,
        @Header("X-request-id") reqId: String?
    ): Call<HttpResponse<List<AreaCodeInfo>>>

    @Headers("Content-Type: text/enc;ver=1;charset=utf-8")
    @POST
    fun modifyAuthenticatedPhone(
        @Url url: String?,
        @Body phoneParams: HttpRequest?,
        @Header("X-request-id") reqId: String? = ApiRequestHelper.getUserId(),
        @Tag encTag: EncTag? = EncTag.User
    ): Call<HttpResponse<List<AreaCodeInfo>>>

    /**
     * Has no defaults, so the caller must supply both the request id and the EncTag.
     */
    @Headers("Content-Type: text/enc;ver=1;charset=utf-8")
    @POST
    fun bindEmail(
        @Url url: String?,
        @Body emailParams: HttpRequest?,
        @Header("X-request-id") reqId: String?,
        @Tag encTag: EncTag?
    ): Call<HttpResponse<String>>

    @GET
    @Headers("Content-Type: text/enc;ver=1;charset=utf-8")
    fun lcsAuthQuery(
        @Url url: String?,
        @Header("X-request-id") reqId: String? = ApiRequestHelper.getUserId(),
        @Tag encTag: EncTag? = EncTag.User
    ): Call<HttpResponse<LcsAuthQueryResult>>

    @GET
    @Headers("Content-Type: text/enc;ver=1;charset=utf-8")
    fun queryMyCommission(
        @Url url: String?,
        @Header("X-request-id") reqId: String? = ApiRequestHelper.getUserId(),
        @Tag encTag: EncTag? = EncTag.User
    ): Call<HttpResponse<MyCommissionResult>>
}
