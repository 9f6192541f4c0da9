/*
 * Fetches the global setting over the network. The URL is built from the pub server held by
 * GlobalSettingManager, and the caller passes the version it already holds.
 */
package com.obrodex.planner.common.globalsetting

import com.obrodex.stock.common.http.BaseLoader
import com.obrodex.stock.common.http.HttpResponse
import retrofit2.Call

object GlobalSettingApi : BaseLoader<GlobalSettingService>() {
    fun fetchGlobalSetting(version: Int): Call<HttpResponse<GlobalSetting>> {
        return load().getGlobalSetting(
            "${GlobalSettingManager.pubServer}/lcs-cms/v1/AppConfig",
            version = version
        )
    }
}
