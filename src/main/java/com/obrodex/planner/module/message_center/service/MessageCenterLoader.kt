package com.obrodex.planner.module.message_center.service

import com.obrodex.planner.common.globalsetting.GlobalSetting
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.stock.common.http.BaseLoader
import com.obrodex.stock.common.http.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.await

object MessageCenterLoader: BaseLoader<MessageCenterService>() {

    private fun resolveBaseUrl(): String {
        val bean: GlobalSetting.ServerBean? = GlobalSettingManager.getServerBean()
        return bean?.url!!
    }

    // 查询未读统计
    suspend fun queryUnReadList(): HttpResponse<UnReadItem> = withContext(Dispatchers.IO) {
        load().queryUnReadList( resolveBaseUrl()+"/mc/v1/UnReadSummary").await()
    }
}
