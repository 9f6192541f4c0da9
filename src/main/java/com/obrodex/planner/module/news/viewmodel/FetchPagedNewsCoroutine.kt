/*
 * Makes the same request as FetchNextNewsCoroutine but also passes headlineTopped = 0, and it
 * reads the view model's currentType only when invoked.
 */
package com.obrodex.planner.module.news.viewmodel

import com.obrodex.planner.module.news.service.NewsRepository
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.module.news.service.data.NewsResult

internal class FetchPagedNewsCoroutine(
    private val type: String,
    private val viewModel: NewsCommonViewModel,
) : suspend () -> HttpResponse<NewsResult> {
    override suspend fun invoke(): HttpResponse<NewsResult> =
        NewsRepository.queryTypeList(type = type, id = viewModel.currentType, headlineTopped = 0)
}
