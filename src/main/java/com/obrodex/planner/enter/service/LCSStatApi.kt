/*
 * Fetches client statistics by appending the stat path to the base from AppConfig and calling
 * LCSService through the loader's load().
 */
package com.obrodex.planner.enter.service

import app.summary.AppConfig
import com.obrodex.stock.common.http.BaseLoader
import com.obrodex.stock.common.http.HttpResponse

object LCSStatApi : BaseLoader<LCSService>() {

    suspend fun queryClientStat(): HttpResponse<LCSClientManagerResult> {
        return load().queryLCSClientManager(AppConfig.getSettingValue() +
 "/lcs-client-manager/v1/stat")
    }
}
