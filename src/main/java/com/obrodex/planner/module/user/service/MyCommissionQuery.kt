/*
 * Fetches the current user's commission data as a suspend call: it joins the server base URL with
 * the MyCommission path and awaits the Retrofit call on the UserLoader service.
 */
package com.obrodex.planner.module.user.service

import com.obrodex.stock.common.http.HttpResponse
import config.ServerConfig
import com.obrodex.planner.module.user.service.CommissionApi as UserLoader
import kotlinx.coroutines.CoroutineScope
import retrofit2.await

internal class MyCommissionQuery : suspend (CoroutineScope) -> HttpResponse<MyCommissionResult> {
    override suspend fun invoke(scope: CoroutineScope): HttpResponse<MyCommissionResult> {
        val url = ServerConfig.getBaseUrl() + "/uc/v1/s1/MyCommission"
        return UserLoader.service.queryMyCommission(url).await()
    }
}
