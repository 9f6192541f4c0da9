/*
 * Suspends until CmsLoader fetches the app upgrade data, then returns that HttpResponse unchanged,
 * with no mapping or error handling.
 */
package com.obrodex.planner.module.cms.upgrade_management

import com.obrodex.planner.module.cms.service.AppUpgradeResult
import com.obrodex.planner.module.cms.service.CmsLoader
import com.obrodex.stock.common.http.HttpResponse

suspend fun fetchAppUpgradeBlock(): HttpResponse<AppUpgradeResult> {
    return CmsLoader.fetchAppUpgrade()
}
