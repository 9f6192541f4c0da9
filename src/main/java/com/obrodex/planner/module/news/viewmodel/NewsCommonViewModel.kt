/*
 * Keeps the news page's data for the UI: state and events expose read-only LiveData over internal
 * mutable holders, and the internal fields collect page pieces that emitState packs into one
 * NewsPageModel. initCache publishes cached items at once, while queryNews hands the network work
 * to QueryNewsCoroutine in viewModelScope, which ends when the ViewModel is cleared.
 */
package com.obrodex.planner.module.news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrodex.planner.common.LoadState
import app.feed.DailyNews
import app.feed.NewsCommonItemBean
import app.feed.NewsFilterState
import app.feed.NewsMorningItem
import app.feed.NewsPageModel
import app.feed.TopNews
import kotlinx.coroutines.launch
import app.news.NewsCache
import app.news.NewsMapper
import app.user.session.UserManager

class NewsCommonViewModel : ViewModel() {

    internal val mutableEvents = MutableLiveData<LoadState>()
    val events: LiveData<LoadState> = mutableEvents

    internal val mutableState = MutableLiveData<NewsPageModel>()
    val state: LiveData<NewsPageModel> = mutableState

    internal val items = mutableListOf<NewsCommonItemBean>()

    internal var topNews = listOf<TopNews>()
    internal var dailyNews = listOf<DailyNews>()
    internal var extras = listOf<Any>()
    internal var pageInfo = NewsFilterState()
    /**
     * Null until assigned; the fetch coroutines built with this view model read it when invoked,
     * not when constructed.
     */
    internal var currentType: String? = null
    internal var sections = listOf<NewsMorningItem>()

    internal fun emitState() {
        // Setting value requires the main thread, as LiveData enforces.
        mutableState.value = NewsPageModel(
            false,
            true,
            pageInfo,
            sections,
            topNews,
            dailyNews,
            extras,
            items,
        )
    }

    fun initCache(type: String) {
        viewModelScope.launch {
            // Favourite-stock news is only shown to a logged-in user
            if (type == "fav_stock" && !UserManager.isLoggedIn()) {
                // Publishes an empty list and skips the cache read entirely.
                mutableState.value = NewsPageModel(list = emptyList())
                return@launch
            }
            val cached = NewsCache.getNews(type)
            mutableState.value = NewsPageModel(
                list = NewsMapper.toItems(type, cached),
            )
        }
    }

    fun queryNews(isLoadMore: Boolean, type: String) {
        // QueryNewsCoroutine gets this view model and isLoadMore, and each call starts a separate
        // coroutine.
        viewModelScope.launch(block = QueryNewsCoroutine(type, this, isLoadMore))
    }
}
