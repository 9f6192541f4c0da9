/*
 * Loads one page of a news feed into the shared view model. The page is either a fresh first page
 * or an appended page, and the work runs as a suspend function over a CoroutineScope. It picks a
 * fetch by feed type, merges the result into the model's item list and section fields, then
 * publishes a NewsPageModel state and a LoadState event. For the first "headline" page, three
 * requests run in parallel, and the state is emitted early as the morning and top sections arrive.
 */
package com.obrodex.planner.module.news.viewmodel

import com.obrodex.planner.common.LoadState
import com.obrodex.stock.common.http.isSuccess
import app.feed.NewsPageModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.log.AppLogger
import app.bus.tryInvoke as safeApiCall
import app.news.NewsCache
import app.news.NewsMapper
import app.user.session.UserManager

internal class QueryNewsCoroutine(
    private val type: String,
    private val model: NewsCommonViewModel,
    private val loadMore: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a login, "fav_stock" ends here with an empty list and an ApiError with a null
        // code, and no request is made.
        if (type == "fav_stock" && !UserManager.isLoggedIn()) {
            model.mutableState.value = NewsPageModel(list = emptyList())
            model.mutableEvents.value = LoadState.ApiError(null)
            return
        }
        // On load-more, the last item's id is the paging cursor, and it is null if the list is
        // empty. A fresh load has no cursor and signals Loading instead.
        val lastId = if (loadMore) {
            model.items.lastOrNull()?.id
        } else {
            model.mutableEvents.value = LoadState.Loading
            null
        }
        // The cursor is stored on the model before any fetch that takes the model runs.
        model.currentType = lastId
        val newsResult = if (type == "fav_stock") {
            safeApiCall(FetchLatestNewsCoroutine(model))
        } else if (type == "headline") {
            if (loadMore) {
                safeApiCall(FetchPagedNewsCoroutine(type, model)).also {
                    AppLogger.debug("NewsCommonViewModel", " loadMore = $loadMore, queryNewsTypeList: $it")
                }
            } else {
                // First headline page: the three sections are requested in parallel
                val morningDeferred = scope.async(block = MorningNewsDeferredCoroutine())
                val topNewsDeferred = scope.async(block = TopNewsDeferredCoroutine(type))
                val yaoWenDeferred = scope.async { safeApiCall(FetchYaoWenNewsCoroutine(type)) }

                // Only the yaoWen result becomes newsResult. A failed morning or top section is
                // skipped, and its fields keep their earlier values.
                val yaoWen = yaoWenDeferred.await()
                val morning = morningDeferred.await()
                if (morning.value.isSuccess()) {
                    model.pageInfo = NewsMapper.toHeadline(morning.value?.result)
                    model.sections = NewsMapper.toSummaries(morning.value?.result)
                    model.emitState()
                }
                val top = topNewsDeferred.await()
                if (top.value.isSuccess()) {
                    model.dailyNews = NewsMapper.toCards(top.value?.result)
                    model.emitState()
                }
                yaoWen
            }
        } else {
            safeApiCall(FetchNextNewsCoroutine(type, model))
        }
        val hasMore: Boolean
        if (newsResult.value.isSuccess()) {
            if (!loadMore) {
                // Only a fresh load clears the list, so load-more appends to the pages already
                // shown.
                model.items.clear()
            }
            val temp = NewsMapper.toItems(type, newsResult.value?.result)
            // A full page means more may follow. A count of 20 sets hasMore to true, 19 sets it to
            // false, and a missing count counts as 0.
            hasMore = (newsResult.value?.result?.count ?: 0) >= 20
            model.items.addAll(temp)
            model.mutableState.value = NewsPageModel(
                isLoadMore = loadMore,
                hasMore = hasMore,
                morningModel = model.pageInfo,
                morningList = model.sections,
                specialList = model.topNews,
                topList = model.dailyNews,
                sevenTwentyFourList = model.extras,
                list = model.items
            )
            AppLogger.debug("NewsCommonViewModel", " loadMore = $loadMore, allNewsList size: ${model.items.size}")
            // 缓存
            if (!loadMore) {
                // Only the first page is cached per type.
                newsResult.value?.result?.let {
                    NewsCache.putNews(type, it)
                }
            }
            model.mutableEvents.value = LoadState.Idle
        } else if (type == "headline" && !loadMore) {
            // If the headline list failed but any section holds data, the sections are still shown
            // with hasMore false. Only when all four are empty is the error reported.
            if (model.sections.isEmpty()
                && model.topNews.isEmpty()
                && model.dailyNews.isEmpty()
                && model.extras.isEmpty()) {
                model.mutableEvents.value = LoadState.ApiError(newsResult.value?.error?.code, newsResult.value?.error?.message)
            } else {
                model.mutableState.value = NewsPageModel(
                    isLoadMore = false,
                    hasMore = false,
                    morningModel = model.pageInfo,
                    morningList = model.sections,
                    specialList = model.topNews,
                    topList = model.dailyNews,
                    sevenTwentyFourList = model.extras,
                    list = model.items
                )
                model.mutableEvents.value = LoadState.Idle
            }
        } else {
            // Other failures, including a failed load-more, report the error code and message and
            // leave items as they were.
            model.mutableEvents.value = LoadState.ApiError(newsResult.value?.error?.code, newsResult.value?.error?.message)
        }
    }
}
