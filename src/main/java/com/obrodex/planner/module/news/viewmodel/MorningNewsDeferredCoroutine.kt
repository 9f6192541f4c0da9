/*
 * Runs a fixed dailyNews query inside tryInvoke and returns its ResultAndException, with the same
 * function shape as TopNewsDeferredCoroutine.
 */
package com.obrodex.planner.module.news.viewmodel

import app.bus.ResultAndException
import app.bus.tryInvoke
import com.obrodex.planner.module.news.service.NewsRepository
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.module.news.service.data.NewsResult
import kotlinx.coroutines.CoroutineScope

internal class MorningNewsDeferredCoroutine :
    suspend (CoroutineScope) -> ResultAndException<HttpResponse<NewsResult>> {
    override suspend fun invoke(scope: CoroutineScope): ResultAndException<HttpResponse<NewsResult>> =
        tryInvoke { NewsRepository.queryTypeList(type = "dailyNews", num = 2, dailyNewsType = arrayOf(1, 2)) }
}
