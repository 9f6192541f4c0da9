/*
 * Wraps the feedback request as a suspend function object that onSubmit passes to requestSafely.
 * invoke reads selectedType at call time, sends it with the description and photo URLs through
 * HelpCenterLoader, and sends an empty string when it is null.
 */
package com.obrodex.planner.module.help_center.feedback.viewmodel

import com.obrodex.planner.module.help_center.service.HelpCenterLoader
import com.obrodex.stock.common.http.HttpResponse
import java.util.concurrent.atomic.AtomicReference

internal class SubmitCoroutine(
    private val description: String,
    private val photoUrls: List<String>,
    private val selectedType: AtomicReference<String?>
) : suspend () -> HttpResponse<Any?> {
    override suspend fun invoke(): HttpResponse<Any?> {
        return HelpCenterLoader.feedbackSubmit(description, photoUrls, selectedType.get() ?: "") as HttpResponse<Any?>
    }
}
