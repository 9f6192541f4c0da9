package com.obrodex.planner.module.news.viewmodel

import app.bus.ResultAndException
import bus.SafeCall
import com.obrodex.planner.module.news.service.NewsRepository
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.module.news.service.data.NewsResult
import kotlinx.coroutines.CoroutineScope

internal class TopNewsDeferredCoroutine(
    private val type: String,
) : suspend (CoroutineScope) -> ResultAndException<HttpResponse<NewsResult>> {
    override suspend fun invoke(scope: CoroutineScope): ResultAndException<HttpResponse<NewsResult>> =
        SafeCall.execute {
            NewsRepository.fetchNews(type = type, option = 1)
        }
}
