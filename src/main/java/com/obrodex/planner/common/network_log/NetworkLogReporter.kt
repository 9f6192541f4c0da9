/*
 * Posts a NetworkLogParams batch to the log report endpoint through the NetworkLogService that
 * BaseLoader's load() returns, joining the global setting's base URL with the request's method
 * path.
 */
package com.obrodex.planner.common.network_log

import app.net.ApiRequestHelper
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.stock.common.http.BaseLoader
import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpResponse

object NetworkLogReporter : BaseLoader<NetworkLogService>() {

  /**
   * The !! throws if the global setting has no base URL, so report fails before any request is
   * sent.
   */
  private fun getBaseUrl() = GlobalSettingManager.getSetting().getBaseUrl()!!

  suspend fun report(params: NetworkLogParams): HttpResponse<Any> {
    val request = HttpRequest(
      method = "/log/v1/report",
      id = ApiRequestHelper.getUserId(),
      params = params
    )
    // request.method doubles as the path and is joined to the base URL as a plain string with no
    // slash handling. The user id placed in request.id also becomes the X-request-id header by
    // default.
    return  load().upload(getBaseUrl() + request.method, request)
  }
}
