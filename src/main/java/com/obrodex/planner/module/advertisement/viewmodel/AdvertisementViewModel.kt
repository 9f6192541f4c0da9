/*
 * Fetches banner, popup and splash-screen ads and keeps only records whose time window DateUtils
 * does not report as out of range. Banner results go through the injected repository into
 * bannerAds and bannerVisible. Popup, splash and viewed-marking calls go straight to AdServiceApi.
 * Any thrown exception is turned into a null or failed result, so a failed request leaves state
 * unchanged, except in the popup query, which clears popupAd. Marking a splash ad as viewed starts
 * a new splash query, which only preloads the first record's image.
 */
package com.obrodex.planner.module.advertisement.viewmodel

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.obrodex.planner.module.advertisement.model.AdLocalBean
import com.obrodex.planner.module.advertisement.service.AdBaseResult
import com.obrodex.planner.module.advertisement.service.AdRecord
import com.obrodex.planner.module.advertisement.service.AdServiceApi
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.isSuccess
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import repository.AdvertisementRepository
import app.log.AppLogger
import app.image.DateUtils
import app.image.ImageLoader

class AdvertisementViewModel(private var adLoader: AdvertisementRepository) : ViewModel() {

    /**
     * Stays null until a successful response with records arrives; after that it holds only the
     * in-window records, which may be an empty list.
     */
    var bannerAds: List<AdRecord>? = null
    /**
     * Written only by queryPopupAd; callers can read it but not assign it.
     */
    var popupAd: AdRecord? = null
        private set


    /**
     * Mirrors whether the filtered bannerAds has any entry; it is not touched when the request
     * fails or returns no records.
     */
    val bannerVisible = MutableLiveData(false)
    private val popupVisible = MutableLiveData(false)
    private val screenVisible = MutableLiveData(false)

    /**
     * Uses the application context, so the load is not tied to a screen's lifetime; a null URL is
     * passed as an empty string.
     */
    private fun preloadImage(adBase: AdLocalBean) {
        ImageLoader.preloadImage(
            BaseApplication.instance,
            adBase.getDesiredImageUrl().orEmpty(),
            ImageLoadListener()
        )
    }

    /**
     * 查询 Banner 广告
     */
    fun queryBannerAd(position: Int? = null, code: String? = null) {
        viewModelScope.launch {
            // runCatching turns an exception into a failed Result, so getOrNull yields null and
            // the state is left as it was.
            val result = runCatching {
                adLoader.fetchBannerList(position, code = code)
            }

            AppLogger.debug("AdvertisementViewModel", "queryBannerAd:position=$position;response=$result")
            val response: HttpResponse<*>? = result.getOrNull()
            if (response != null && response.isSuccess()) {
                val data = response.result as AdBaseResult?
                val allBannerAds = data?.records
                if (!allBannerAds.isNullOrEmpty()) {
                    val validBannerAds = mutableListOf<AdRecord>()
                    for (bannerBase in allBannerAds) {
                        // A record is dropped when isOutOfRange returns true, e.g. three records
                        // with one expired leave two in bannerAds and bannerVisible true.
                        val isTimeAllowed = DateUtils.isOutOfRange(bannerBase.startTime, bannerBase.endTime)
                        if (!isTimeAllowed) {
                            validBannerAds.add(bannerBase)
                        }
                    }
                    bannerAds = validBannerAds
                    // If every record is filtered out, bannerAds becomes empty and the banner is
                    // hidden.
                    bannerVisible.value = !bannerAds.isNullOrEmpty()
                }
            }
        }
    }

    /**
     * 查询弹窗广告
     */
    suspend fun queryPopupAd() : AdRecord? {
        // Must run in a coroutine; the returned value is also stored in popupAd.
        val response: HttpResponse<*>? = try {
            AdServiceApi.fetchPopupAdList()
        } catch (e: Throwable) {
            null
        }
        if (response != null && response.isSuccess()) {
            val data = response.result as AdBaseResult?
            val allPopupAds = data?.records
            if (!allPopupAds.isNullOrEmpty()) {
                // Only the first record is checked, so an out-of-window first record yields null
                // even if a later record would qualify.
                val validPopupAd: AdRecord? = allPopupAds[0]
                popupAd = run {
                    if (validPopupAd != null) {
                        val isTimeAllowed =
                            DateUtils.isOutOfRange(validPopupAd.startTime, validPopupAd.endTime)
                        if (!isTimeAllowed) {
                            validPopupAd
                        } else null
                    } else null
                }
            } else {
                popupAd = null
            }
        } else {
            popupAd = null
        }
        return popupAd
    }

    /**
     * 查询闪屏广告
     */
    fun queryScreenAd() {
        viewModelScope.launch {
            // Waits 100 ms before the request starts.
            delay(100)
            val response: HttpResponse<*>? = try {
                AdServiceApi.fetchScreenAdList()
            } catch (e: Throwable) {
                null
            }
            if (response != null && response.isSuccess()) {
                val data = response.result as AdBaseResult?
                val allScreenAds = data?.records
                if (!allScreenAds.isNullOrEmpty()) {
                    // Unlike the banner and popup paths, no time-window check is made before
                    // preloading.
                    val screenAd: AdRecord? = allScreenAds[0]
                    val bb = AdLocalBean(
                        id = screenAd?.id,
                        imageUrl = screenAd?.image,
                        jumpUrl = screenAd?.jumpURL,
                        jumpType = screenAd?.jumpType,
                        startTime = screenAd?.startTime,
                        endTime = screenAd?.endTime
                    )
                    preloadImage(bb)
                }
            }
        }
    }

    /**
     * 标记广告已查看，闪屏广告标记成功后重新查询闪屏广告
     */
    fun setAdViewed(id: Long, isScreen: Boolean) {
        viewModelScope.launch {
            val response: HttpResponse<*>? = try {
                AdServiceApi.markAdViewed(id)
            } catch (e: Throwable) {
                null
            }
            // A new splash query runs only for splash ads and only after a successful mark.
            if (response != null && response.isSuccess() && isScreen) {
                queryScreenAd()
            }
        }
    }

    /**
     * 图片加载监听器
     */
    internal class ImageLoadListener : RequestListener<Drawable> {
        /**
         * Returning true tells Glide the failure is handled, so the target's own failure callback
         * is not called.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            AppLogger.debug("AdvertisementViewModel", "预加载失败")
            return true
        }

        /**
         * Returning true stops Glide from passing the resource to the target, which suits a
         * preload that only warms the cache.
         */
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            AppLogger.debug("AdvertisementViewModel", "预加载完成")
            return true
        }

    }

    companion object
}
