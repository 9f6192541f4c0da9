package repository

import com.obrodex.planner.module.advertisement.service.AdBaseResult
import com.obrodex.stock.common.http.HttpResponse

/** Source of the banner ads (`/ad/v1/BannerList`); BannerAdApi implements it. */
interface AdvertisementRepository {
    suspend fun fetchBannerList(position: Int? = null, start: Int = 0, code: String? = null, count: Int? = null, sort: String? = null, isExternal: String? = null): HttpResponse<AdBaseResult>
}
