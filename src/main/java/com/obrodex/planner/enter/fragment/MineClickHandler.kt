/*
 * Routes a tap to an action chosen by the id of the view passed to the constructor. Some ids run
 * login checks, others start the about or settings activities, show the contact dialog or a
 * default dialog, or open web pages built from ApiRequestHelper.buildUrl with fixed paths. Invite
 * links read the current user from UserManager, and two branches record a widget-click analytics
 * event. Ids not matched fall through with no effect.
 */
package com.obrodex.planner.enter.fragment

import android.content.Intent
import android.view.View
import app.image.ResourceHelper
import app.net.ApiRequestHelper
import app.user.session.UserManager
import com.obrodex.planner.R
import com.obrodex.planner.module.settings.activity.AboutUsActivity
import com.obrodex.planner.module.settings.activity.SettingsActivity
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.utils.tip.Tip
import app.analytics.SensorManager
import app.analytics.viewName
import app.analytics.widgetName

internal class MineClickHandler(
    private val view: View,
    private val fragment: MineFragment,
) : (View) -> Unit {

    override fun invoke(it: View) {

        // Dispatches on the id of the view given at construction.
        when (view.id) {
            R.id.q1 -> {
                UserUtils.checkLogin(fragment.requireActivity())
            }

            R.id.D0 -> {
                // Login check runs only when no valid user exists; with a valid user this tap does
                // nothing.
                if (!UserManager.hasValidUser()) {
                    UserUtils.checkLogin(fragment.requireActivity())
                }
            }

            R.id.b -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        AboutUsActivity::class.java
                    )
                )
                // The event is sent after the activity start call, tagged with this screen's view
                // name and this widget's name.
                SensorManager.create("event_widget_click")
                    .viewName("我的")
                    .widgetName("关于我们")
                    .track()
            }

            R.id.F0 -> {
                CommonWebViewActivity.start(
                    fragment.requireActivity(),
                    url = ApiRequestHelper.buildUrl("/faq/")
                )
                // Same event as the about branch, sent after the web page start call with a
                // different widget name.
                SensorManager.create("event_widget_click")
                    .viewName("我的")
                    .widgetName("帮助中心")
                    .track()
            }

            R.id.J -> {
                // Hands OpenComplaintFeedback to the login check as its callback instead of
                // opening anything directly here.
                UserUtils.checkLogin(
                    fragment.requireActivity(),
                    callback = OpenComplaintFeedback(fragment)
                )
            }

            R.id.x2 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        SettingsActivity::class.java
                    )
                )
            }

            R.id.M1 -> {
                UserUtils.showContactDialog(fragment.requireActivity())
            }

            R.id.G2 -> {
                // Missing user or lcs info gives an empty aeCode, and the user's uin is appended
                // as the invite id; for example uin 42 and aeCode A1 append ?inviteId=42&aeCode=A1
                // to the built path.
                val aeCode = UserManager.getCurrentUser()?.lcsInfo?.aeCode ?: ""
                val inviteId = UserManager.getCurrentUser()?.uin
                val inviteUrl =
                    ApiRequestHelper.buildUrl("/activity/invite.html#/invite") + "?inviteId=" + inviteId + "&aeCode=" + aeCode
                CommonWebViewActivity.start(fragment.requireActivity(), url = inviteUrl)
            }

            R.id.Y1 -> {
                val inviteUrl =
                    ApiRequestHelper.buildUrl("/financialAdvisor/businessCard.html#/")
                CommonWebViewActivity.start(fragment.requireActivity(), url = inviteUrl)
            }

            // These three ids share one default dialog whose texts come from string resources.
            R.id.o, R.id.o0, R.id.Q2 -> {
                Tip.showDialogDefault(
                    fragment.requireActivity(),
                    ResourceHelper.getString(R.string.i),
                    ResourceHelper.getString(R.string.C),
                    ResourceHelper.getString(R.string.E0)
                )
            }

            // Both ids open the same commission page.
            R.id.S3, R.id.W0 -> {
                val inviteUrl =
                    ApiRequestHelper.buildUrl("/financialAdvisor/commission.html#/")
                CommonWebViewActivity.start(fragment.requireActivity(), url = inviteUrl)
            }

            R.id.w1 -> {
                val inviteUrl =
                    ApiRequestHelper.buildUrl("/brokers/modifyPackage.html#/index?corpCode=fxhl&agentCode=pkgChg")
                CommonWebViewActivity.start(fragment.requireActivity(), url = inviteUrl)
            }

            R.id.y1 -> {
                val inviteUrl =
                    ApiRequestHelper.buildUrl("/brokers/mot/home?corpCode=fxhl_xhb&agentCode=mot_xhb MOT")
                CommonWebViewActivity.start(fragment.requireActivity(), url = inviteUrl)
            }

            R.id.k2 -> {
                // Builds the same invite link as the G2 branch, but starts the page with
                // fragment.context rather than requireActivity.
                val aeCode = UserManager.getCurrentUser()?.lcsInfo?.aeCode ?: ""
                val inviteId = UserManager.getCurrentUser()?.uin
                val inviteUrl =
                    ApiRequestHelper.buildUrl("/activity/invite.html#/invite") + "?inviteId=" + inviteId + "&aeCode=" + aeCode
                CommonWebViewActivity.start(fragment.context, url = inviteUrl)
            }

            R.id.j -> {
                // The approval page opens only when isLcsVerified is true; otherwise the tap is
                // ignored.
                if (UserManager.isLcsVerified) {
                    val inviteUrl =
                        ApiRequestHelper.buildUrl("/financialAdvisor/approval.html#/")

                    CommonWebViewActivity.start(
                        fragment.requireContext(),
                        url = inviteUrl
                    )
                }
            }
        }

    }

}
