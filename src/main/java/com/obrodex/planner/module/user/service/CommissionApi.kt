/*
 * Wraps user-centre HTTP endpoints as suspend functions covering verify-code and token login, SMS
 * code requests, server time, device reporting, phone changes, credential checks and account data.
 * Most calls build an HttpRequest from a relative path, the current user id from ApiRequestHelper
 * and a parameter object, then send it to ServerConfig.baseUrl plus that path. Work runs on
 * Dispatchers.IO, so callers may start it from the main thread. The await extension suspends until
 * the response arrives, and failures surface as exceptions to the caller.
 */
package com.obrodex.planner.module.user.service

import com.obrodex.planner.common.user.UserInfo
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.stock.common.http.BaseLoader
import com.obrodex.stock.common.http.EncTag
import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpResponse
import config.ServerConfig
import app.log.AppLogger
import app.net.ApiRequestHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.await

object CommissionApi : BaseLoader<UserService>() {

    /**
     * The getter calls load() on every access instead of holding the service here, so whether it
     * is reused is decided by BaseLoader.
     */
    val service get() = load()

    // ── 1. 手机号验证码登录 ─────────────────────────────────────────────────

    suspend fun phoneVerifyCodeLogin(
        areaCode: String,
        phone: String,
        ticket: String,
        salt: String,
        captcha: String? = null,
        thirdType: Int? = null,
        authToken: String? = null
    ): HttpResponse<UserLoginResult> = withContext(Dispatchers.IO) {
        // Area code and phone are joined with no separator, so "86" and "5550100" become
        // "865550100". Captcha is passed last, which differs from this function's parameter order.
        val params = VerifyCodeLoginParams(
            areaCode + phone,
            ticket,
            salt,
            thirdType,
            authToken,
            captcha
        )
        // The path is relative, and the next line prefixes baseUrl, so it must begin with "/".
        val req = HttpRequest("/uc/v1/dir/LoginCode", ApiRequestHelper.getUserId(), params)
        service.postLogin(ServerConfig.baseUrl + req.method, req).await()
    }

    // ── 2. 请求短信验证码 ───────────────────────────────────────────────────

    suspend fun requestVerifyCode(
        areaCode: String,
        phone: String,
        captcha: String? = null,
        scene: Int = 11,
        verifyCodeType: Int = 1
    ): HttpResponse<VerifyCodeResult> = withContext(Dispatchers.IO) {
        // The arguments go to the service unchanged, with no HttpRequest wrapper or user id.
        VerifyCodeSend(scene, verifyCodeType, areaCode, phone, captcha).invoke(this)
    }

    // ── 3. 令牌直接登录 ─────────────────────────────────────────────────────

    suspend fun phoneDirectLogin(
        token: String
    ): HttpResponse<UserLoginResult> = withContext(Dispatchers.IO) {
        // The token is always sent together with this fixed package-style string.
        val params = PhoneDirectLoginParams(token, "com.example.planner")
        val req = HttpRequest("/uc/v1/te1/LoginToken", ApiRequestHelper.getUserId(), params)
        // Unlike verify-code login, this call sets encTag to EncTag.TempSession, while the other
        // calls leave the service default.
        service.postLogin(ServerConfig.baseUrl + req.method, req, tag = EncTag.TempSession).await()
    }

    // ── 4. 服务器时间 ───────────────────────────────────────────────────────

    suspend fun getServiceTime(): HttpResponse<ServiceTimeResult> = withContext(Dispatchers.IO) {
        // The full URL is built inline, with no request body or user id.
        service.getServiceTime(ServerConfig.baseUrl + "/uc/v1/dir/GetTime")
    }

    // ── 5. Lcs 认证查询 ─────────────────────────────────────────────────────

    suspend fun lcsAuthQuery(): HttpResponse<LcsAuthQueryResult> = withContext(Dispatchers.IO) {
        service.lcsAuthQuery(ServerConfig.baseUrl + "/uc/v1/s1/LcsAuthQuery").await()
    }

    // ── 6. 设备上报 ─────────────────────────────────────────────────────────

    suspend fun deviceReport(
        deviceToken: String,
        tokenVendor: String = "Umeng"
    ): HttpResponse<Any?> = withContext(Dispatchers.IO) {
        // A plain map stands in for a typed class, and its keys are the field names sent over the
        // wire, so renaming them changes the request.
        val params = mapOf(
            "deviceToken" to deviceToken,
            "tokenVendor" to tokenVendor
        )
        val req = HttpRequest("/uc/v1/dir/DeviceReport", ApiRequestHelper.getUserId(), params)
        service.postEncRequest(ServerConfig.baseUrl + req.method, req, req.id, null).await()
    }

    // ── 7. 修改已认证手机号 ──────────────────────────────────────────────────

    suspend fun modifyAuthenticatedPhone(
        params: ModifyPhoneParams
    ): HttpResponse<List<AreaCodeInfo>> = withContext(Dispatchers.IO) {
        val req = HttpRequest("/uc/v1/PhoneModify", ApiRequestHelper.getUserId(), params)
        service.modifyAuthenticatedPhone(ServerConfig.baseUrl + req.method, req).await()
    }

    // ── 8. 凭据校验 ─────────────────────────────────────────────────────────

    suspend fun codeVerify(
        account: String,
        code: String,
        salt: String,
        captcha: String?
    ): HttpResponse<CodeVerifyResult> = withContext(Dispatchers.IO) {
        // The raw code is never sent. It is encrypted together with the account and salt, and the
        // captcha field of the result is used as the first CodeVerifyParams value.
        val ticket = UserUtils.encryptCredentials(account, code, salt)
        val params = CodeVerifyParams(ticket.ticket, salt, captcha)
        val req = HttpRequest("/uc/v1/te1/CodeVerify", ApiRequestHelper.getUserId(), params)
        service.postCodeVerify(ServerConfig.baseUrl + req.method, req).await()
    }

    // =========================================================================
    // ── 其他已有接口 ────────────────────────────────────────────────────────
    // =========================================================================

    suspend fun logout(rndKey: String): HttpResponse<String> = service.postLogout().await().also {
        // This call does not switch to Dispatchers.IO, so the request and the log line run on the
        // caller's dispatcher.
        AppLogger.verbose("UserLoader", "postLogout:$it")
    }

    suspend fun getMyCommission(): HttpResponse<MyCommissionResult> = withContext(Dispatchers.IO) {
        MyCommissionQuery().invoke(this)
    }

    suspend fun getUserInfo(): HttpResponse<UserInfo> = withContext(Dispatchers.IO) {
        // The response is logged under the same "UserLoader" tag as logout.
        service.getUserInfo(ServerConfig.baseUrl + "/uc/v1/s1/GetUserInfo").await().also {
            AppLogger.verbose("UserLoader", "getUserInfo:$it")
        }
    }

    suspend fun updateUser(params: UpdateUserParams) = withContext(Dispatchers.IO) {
        UpdateUserCall(params).invoke(this)
    }

    suspend fun changeRndKey(newRndKey: String): HttpResponse<UserLoginResult> {
        return withContext(Dispatchers.IO) {
            // The new key is handed to the service as given, and the result is typed as a login
            // result.
            SessionExtendCall(newRndKey).invoke(this)
        }
    }
}
