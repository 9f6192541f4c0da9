/*
 * Serves as a no-argument callback that launches the feedback activity from the fragment's own
 * context.
 */
package com.obrodex.planner.enter.fragment

import app.user.session.UserManager
import android.content.Intent
import com.obrodex.planner.module.help_center.feedback.activity.ComplaintFeedbackActivity

// 已登录时打开意见反馈页
internal class OpenComplaintFeedback(private val fragment: MineFragment) : () -> Unit {

    override fun invoke() {
        if (UserManager.isLogin()) {
            // requireContext throws IllegalStateException if the fragment is detached when this
            // runs.
            fragment.requireContext().startActivity(Intent(fragment.requireContext(), ComplaintFeedbackActivity::class.java))
        }
    }
}
