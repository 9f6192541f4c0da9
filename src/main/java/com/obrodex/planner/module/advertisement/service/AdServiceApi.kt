/*
 * Builds advert requests on the AdService returned by load(), prefixing each path with the advert
 * server URL read from global settings on every call. Popup and screen lists use the same
 * fetchAdList call with different paths, and markAdViewed wraps the ad id and the current user id
 * in an HttpRequest whose method also supplies the path.
 */
package com.obrodex.planner.module.advertisement.service

import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.stock.common.http.BaseLoader
import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpResponse
import app.net.ApiRequestHelper

object AdServiceApi : BaseLoader<AdService>() {

    private fun serverUrl(): String? {
        return GlobalSettingManager.advertServer.url
    }

    suspend fun fetchPopupAdList(
            position: Int = 1,
            start: Int = 0,
            count: Int? = null,
            sort: String? = null,
            isExternal: String? = null
    ): HttpResponse<AdBaseResult> {
        return load().fetchAdList(serverUrl() + "/ad/v1/PopupAdList", position, start = start, count = count, sort = sort, isExternal = isExternal)
    }

    suspend fun fetchScreenAdList(
            start: Int = 0,
            count: Int? = null,
            sort: String? = null
    ): HttpResponse<AdBaseResult> {
        // No position is passed, so fetchAdList's own default for it applies.
        return load().fetchAdList(serverUrl() + "/ad/v1/ScreenAdList", start = start, count = count, sort = sort)
    }

    suspend fun markAdViewed(id: Long?): HttpResponse<Any?> {
        val method = "/ad/v1/AdViewed"
        val body = HttpRequest(method, ApiRequestHelper.getUserId(), AdViewedParam(id))
        return load().markAdViewed(serverUrl() + body.method, body)
    }
}
