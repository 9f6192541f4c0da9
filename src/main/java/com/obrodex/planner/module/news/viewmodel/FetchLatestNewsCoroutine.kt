/*
 * Adapts one repository call to a suspend function type: each invocation calls
 * NewsRepository.queryPicklist with 20 and the view model's currentType, which is read at call
 * time and may be null.
 */
package com.obrodex.planner.module.news.viewmodel

import com.obrodex.planner.module.news.service.NewsRepository
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.module.news.service.data.NewsResult

internal class FetchLatestNewsCoroutine(
    private val viewModel: NewsCommonViewModel,
) : suspend () -> HttpResponse<NewsResult> {
    override suspend fun invoke(): HttpResponse<NewsResult> =
        NewsRepository.queryPicklist(20, viewModel.currentType)
}
