/*
 * Posts user feedback to the help center endpoint on the IO dispatcher. The parameters are wrapped
 * in an HttpRequest, and the call goes through the service returned by load().
 */
package com.obrodex.planner.module.help_center.service

import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.stock.common.http.BaseLoader
import com.obrodex.stock.common.http.HttpRequest
import com.obrodex.stock.common.http.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.net.ApiRequestHelper
import retrofit2.await

object HelpCenterLoader : BaseLoader<HelpCenterService>() {
    private fun getServerAddress() : String ?{
        return GlobalSettingManager.getServerBean()?.url
    }
    // Submits user feedback; the request id header defaults to the request's own id
    suspend fun feedbackSubmit(content: String,
                               images: List<String>,
                               appLogLink: String)
    : HttpResponse<Any> = withContext(Dispatchers.IO) {
        // Only content, images and appLogLink are set here, so hlId and userName are null in the
        // request body.
        val request = HttpRequest(
            "/help/v1/FeedbackSubmit", ApiRequestHelper.userId,
            FeedbackSubmitParams(content = content, images = images, appLogLink = appLogLink)
        )
        // The URL is the configured server address followed by the request's method path.
        // Retrofit's await suspends until the call finishes and throws if the response is
        // unsuccessful.
        load().feedbackSubmit(getServerAddress() + request.method, request).await()
    }
}
