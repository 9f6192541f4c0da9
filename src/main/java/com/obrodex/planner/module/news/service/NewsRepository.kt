/*
 * Builds news-list requests and sends them through the NewsService that BaseLoader loads. Each
 * method wraps its arguments in a NewsParams body inside an HttpRequest whose id comes from
 * ApiRequestHelper.getUserId().
 */
package com.obrodex.planner.module.news.service

import com.obrodex.stock.common.http.BaseLoader
import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.module.news.service.data.NewsParams
import com.obrodex.stock.module.news.service.data.NewsResult
import app.net.ApiRequestHelper
import host.ApiHosts

object NewsRepository : BaseLoader<NewsService>() {

    /**
     * Queries the news
     */
    suspend fun queryPicklist(num: Int, id: String?): HttpResponse<NewsResult> {
        val request = HttpRequest("/news/v2/picklist",
            id = ApiRequestHelper.getUserId(), NewsParams().also {
                it.num = num
                it.id = id
            })
        // The URL is ApiHosts.baseUrl() followed by request.method. queryNews also sends
        // ApiRequestHelper.getUserId() as its X-request-id header by default.
        return load().queryNews(ApiHosts.baseUrl() + request.method, request)
    }

    /**
     * Queries news of the given type
     */
    suspend fun queryTypeList(
        type: String,
        num: Int = 20,
        id: String? = null,
        headlineTopped: Int? = null,
        breakingImportant: Int? = null,
        dailyNewsType: Array<Int?> = arrayOf()
    ): HttpResponse<NewsResult> {
        // Only type is required, and num defaults to 20. Null arguments are set on NewsParams as
        // they are. breakingImportant is stored in the breakingImpt field, and dailyNewsType
        // defaults to an empty array.
        val request = HttpRequest("/news/v2/type/list",
            id = ApiRequestHelper.getUserId(), NewsParams().also {
                it.type = type
                it.num = num
                it.id = id
                it.headlineTopped = headlineTopped
                it.breakingImpt = breakingImportant
                it.dailyNewsType = dailyNewsType
            })
        return load().queryNews(ApiHosts.baseUrl() + request.method, request)
    }
}
