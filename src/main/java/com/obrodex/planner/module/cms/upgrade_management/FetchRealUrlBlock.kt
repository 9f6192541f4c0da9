/*
 * Suspends while OssLoader resolves the given url and returns its HttpResponse as is, without
 * checking the url first.
 */
package com.obrodex.planner.module.cms.upgrade_management

import com.obrodex.planner.common.http.oss.OssLoader
import com.obrodex.planner.common.http.oss.OssRealUrlResult
import com.obrodex.stock.common.http.HttpResponse

suspend fun fetchRealUrlBlock(
    url: String
): HttpResponse<OssRealUrlResult> {
    return OssLoader.getRealUrl(url)
}
