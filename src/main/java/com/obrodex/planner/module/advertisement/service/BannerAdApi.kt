/*
 * Implements AdvertisementRepository's banner list by calling AdService.fetchAdList on the
 * BannerList path of the advert server from global settings.
 */
package com.obrodex.planner.module.advertisement.service

import repository.AdvertisementRepository
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.stock.common.http.BaseLoader
import com.obrodex.stock.common.http.HttpResponse

class BannerAdApi : BaseLoader<AdService>(), AdvertisementRepository {
    private fun serverUrl(): String {
        // The !! throws NullPointerException before any request is made when the URL setting is
        // null.
        return GlobalSettingManager.advertServer.url!!
    }

    override suspend fun fetchBannerList(position: Int?, start: Int, code: String?, count: Int?, sort: String?, isExternal: String?): HttpResponse<AdBaseResult> {
        return load().fetchAdList(serverUrl() + "/ad/v1/BannerList", position, code = code, start = start, count = count, sort = sort, isExternal = isExternal)
    }
}
