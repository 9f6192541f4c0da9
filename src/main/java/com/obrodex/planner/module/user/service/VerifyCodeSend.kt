/*
 * Requests a verification code send: the constructor fields become VerifyCodeParams in an
 * HttpRequest with the current user id, which is posted to the CodeSend path.
 */
package com.obrodex.planner.module.user.service

import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpResponse
import config.ServerConfig
import com.obrodex.planner.module.user.service.CommissionApi as UserLoader
import kotlinx.coroutines.CoroutineScope
import app.net.ApiRequestHelper
import retrofit2.await

internal class VerifyCodeSend(
    private val uid: Int,
    private val code: Int,
    private val areaCode: String,
    private val mobile: String,
    private val idCard: String?
) : suspend (CoroutineScope) -> HttpResponse<VerifyCodeResult> {
    override suspend fun invoke(scope: CoroutineScope): HttpResponse<VerifyCodeResult> {
        // The third parameter is areaCode directly followed by mobile, so "44" and "7000" give
        // "447000". areaCode is also sent on its own, and a null idCard passes through unchanged.
        val request = HttpRequest(
            "/uc/v1/te1/CodeSend",
            ApiRequestHelper.getUserId(),
            VerifyCodeParams(
                uid,
                code,
                areaCode + mobile,
                areaCode,
                idCard
            )
        )
        val url = ServerConfig.getBaseUrl() + request.method
        return UserLoader.service.postCodeSend(url, request).await()
    }
}
