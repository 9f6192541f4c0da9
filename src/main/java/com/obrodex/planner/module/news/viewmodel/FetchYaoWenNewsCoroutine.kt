/*
 * Adapts a type-list request to a suspend function type using only the constructor's type and
 * headlineTopped = 0, so no view model state is read.
 */
package com.obrodex.planner.module.news.viewmodel

import com.obrodex.planner.module.news.service.NewsRepository
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.module.news.service.data.NewsResult

internal class FetchYaoWenNewsCoroutine(
    private val type: String,
) : suspend () -> HttpResponse<NewsResult> {
    override suspend fun invoke(): HttpResponse<NewsResult> =
        NewsRepository.queryTypeList(type = type, headlineTopped = 0)
}
