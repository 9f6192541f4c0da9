/*
 * Runs after a successful submit: it clears the user's cached draft first, then finishes the
 * activity.
 */
package com.obrodex.planner.module.help_center.feedback.viewmodel

import android.app.Activity

internal class SubmitFinishCallback(
    private val viewModel: ComplaintFeedbackViewModel,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        viewModel.clearDraft()
        activity.finish()
    }
}
