/*
 * Sends the caller's UpdateUserParams to the UpdateUser endpoint as the body of an HttpRequest
 * stamped with the current user id, and returns the awaited response with an untyped payload.
 */
package com.obrodex.planner.module.user.service

import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpResponse
import config.ServerConfig
import com.obrodex.planner.module.user.service.CommissionApi as UserLoader
import kotlinx.coroutines.CoroutineScope
import app.net.ApiRequestHelper
import retrofit2.await

internal class UpdateUserCall(
    private val params: UpdateUserParams
) : suspend (CoroutineScope) -> HttpResponse<Any> {
    override suspend fun invoke(scope: CoroutineScope): HttpResponse<Any> {
        val request = HttpRequest("/uc/v1/s1/UpdateUser", ApiRequestHelper.getUserId(), params)
        // The path starts with '/', so a base URL ending in '/' would give a double slash.
        val url = ServerConfig.getBaseUrl() + request.method
        return UserLoader.service.modifyProfile(url, request).await()
    }
}
