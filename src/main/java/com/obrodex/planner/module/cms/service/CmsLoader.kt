/*
 * Runs the upgrade check on Dispatchers.IO: it takes the CmsService from load(), calls
 * checkAppUpgrade with its defaults and suspends until the parsed body arrives.
 */
package com.obrodex.planner.module.cms.service

import com.obrodex.stock.common.http.BaseLoader
import com.obrodex.stock.common.http.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.await

object CmsLoader : BaseLoader<CmsService>() {

    /**
     * 检查 App 是否有新版本。
     */
    suspend fun fetchAppUpgrade(): HttpResponse<AppUpgradeResult> = withContext(Dispatchers.IO) {
        load().checkAppUpgrade().await()
    }
}
