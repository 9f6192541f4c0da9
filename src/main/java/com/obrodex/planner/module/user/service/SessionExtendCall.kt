/*
 * Requests a session extension for the given user key: the key goes into SessionExtendParams
 * inside an HttpRequest carrying the current user id, and the awaited response holds a
 * UserLoginResult.
 */
package com.obrodex.planner.module.user.service

import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpResponse
import config.ServerConfig
import com.obrodex.planner.module.user.service.CommissionApi as UserLoader
import kotlinx.coroutines.CoroutineScope
import app.net.ApiRequestHelper
import retrofit2.await

internal class SessionExtendCall(
    private val userKey: String
) : suspend (CoroutineScope) -> HttpResponse<UserLoginResult> {
    override suspend fun invoke(scope: CoroutineScope): HttpResponse<UserLoginResult> {
        val request = HttpRequest(
            "/uc/v1/s1/SessionExtend",
            ApiRequestHelper.getUserId(),
            SessionExtendParams(userKey)
        )
        val url = ServerConfig.getBaseUrl() + request.method
        // await suspends until the call finishes and throws on a non-success HTTP status or a
        // network failure.
        return UserLoader.service.userSessionExtend(url, request).await()
    }
}
