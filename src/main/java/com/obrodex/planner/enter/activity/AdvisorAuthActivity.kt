/*
 * Hosts the advisor authentication web page and keeps checking the LCS authentication status while
 * the page is visible. Once the content view is set up, the title bar is reduced to a single
 * logout button, and a subscription to user update events is bound to the lifecycle. That
 * subscription moves on to the post-login destination once the current user has LCS verification.
 * onResume starts a coroutine loop that queries CommissionApi and onPause cancels it, so at most
 * one polling job runs at a time. The last successful result is kept in authStatus, so a change to
 * status 2 refreshes the page once rather than on every round.
 */
package com.obrodex.planner.enter.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.bus.EventBus
import app.bus.toJson
import app.log.AppLogger
import app.image.ResourceHelper
import app.user.session.UserManager
import app.user.session.UserUpdateEvent
import app.user.session.hasLcsVerify
import app.net.ApiRequestHelper
import com.obrodex.planner.R
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.planner.databinding.ActivityWebviewBinding
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.common.http.isSuccess
import com.obrodex.stock.utils.setOnSingleClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 基金投顾认证页面
 *
 * 继承 [CommonWebViewActivity]，在此基础上增加：
 * - 隐藏标题栏按钮并显示“退出登录”按钮
 * - 监听用户更新事件
 * - 页面可见时轮询 LCS 认证状态
 *
 * 使用方式：
 * ```
 * // 基本调用
 * AdvisorAuthActivity.start(context, "认证页面")
 *
 * // 携带其他参数
 * AdvisorAuthActivity.start(context, "认证页面", isShowCloseBtn = true)
 * ```
 */
class AdvisorAuthActivity : CommonWebViewActivity() {

    /**
     * 上一次轮询得到的认证结果
     */
    private var authStatus: Int? = null

    /**
     * Handle of the running polling loop; it is replaced on each resume and cleared on pause, so
     * no queries are sent while the page is hidden.
     */
    private var pollingJob: Job? = null

    override fun afterInitContentView() {
        super.afterInitContentView()
        initLogoutViews()
        observeData()
    }

    /**
     * 隐藏标题栏其他按钮，显示“退出登录”按钮
     */
    private fun initLogoutViews() {
        viewBinding.titleBar.tvLeft1.isVisible = false
        viewBinding.titleBar.setLeft2Visibility(View.GONE)
        viewBinding.titleBar.setRight2Visibility(View.GONE)
        viewBinding.titleBar.tvRight1.isVisible = false
        viewBinding.tvLogout.isVisible = true
        // Runs in lifecycleScope: the user is logged out first, then the login flow is started
        // from this activity.
        viewBinding.tvLogout.setOnSingleClickListener {
            lifecycleScope.launch {
                UserUtils.logout(true, false)
                UserUtils.loginFromContext(this@AdvisorAuthActivity)
            }
        }
    }

    /**
     * 监听用户更新事件，用户已通过 LCS 认证时调用 [UserUtils.navigateAfterLogin]。
     */
    private fun observeData() {
        // Each UserUpdateEvent re-checks UserManager.currentUser rather than the event itself, so
        // navigation happens after any update that leaves the user with LCS verification.
        EventBus.observe(UserUpdateEvent::class)
            .bindLifecycle(lifecycle)
            .subscribe {
                AppLogger.error(
                    "mytest",
                    "observeData ${hasLcsVerify(UserManager.currentUser)}, ${UserManager.currentUser?.toJson()}"
                )
                if (hasLcsVerify(UserManager.currentUser)) {
                    UserUtils.navigateAfterLogin(this@AdvisorAuthActivity)
                }
            }
    }

    /**
     * 轮询 LCS 认证查询。
     *
     * - 请求异常或结果非成功：跳过，继续下一轮轮询
     * - authResult == 1：调用 [UserUtils.forceLogout]
     * - authResult == 2 且与上次结果不同：刷新页面
     * - 结果成功时记录本次 authResult
     */
    private fun pollingLcsAuthQuery() {
        pollingJob?.cancel()
        pollingJob = lifecycleScope.launch {
            // Repeats until the job is cancelled by onPause, by the next call of this method, or
            // by the end of the lifecycle scope.
            while (true) {
                try {
                    val result = CommissionApi.lcsAuthQuery()
                    if (result.isSuccess()) {
                        val newAuthResult = result.result?.authResult
                        // Any other value, including null, causes no action and is only stored in
                        // authStatus.
                        when (newAuthResult) {
                            1 -> {
                                UserUtils.forceLogout()
                            }

                            2 -> {
                                // Refreshes only on a transition into 2; e.g. polls giving null,
                                // 2, 2 refresh once, on the second poll. authStatus survives pause
                                // and resume, so a status that was already 2 before pausing does
                                // not refresh again.
                                if (authStatus != newAuthResult) {
                                    refresh()
                                }
                            }
                        }
                        // Only successful responses reach this line; failed requests and
                        // exceptions leave authStatus unchanged, so the next success is compared
                        // with the last successful result.
                        authStatus = newAuthResult
                    }
                } catch (e: Throwable) {
                    // 忽略本轮失败，不影响后续轮询
                }
                // auth_query_freq is scaled from seconds to milliseconds, e.g. 5 gives a 5000 ms
                // wait; the wait follows every round, whether it failed or not.
                val interval = GlobalSettingManager.globalParameters.auth_query_freq * 1000L

                delay(interval)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Nulling the field records that no polling job is running while the page is hidden.
        pollingJob?.cancel()
        pollingJob = null
    }

    override fun onResume() {
        // Every return to the foreground restarts polling; any earlier job is cancelled inside
        // pollingLcsAuthQuery before the new one starts.
        super.onResume()
        // 执行轮询，间隔由全局配置返回
        pollingLcsAuthQuery()
    }

    /**
     * 处理用户被踢通知。
     *
     * 弹窗提示，确认后回到登录页。
     */
    fun showUserKickedTips() {
        // The dialog appears only when there is no valid user and the user-kicked flag is set;
        // otherwise the call does nothing.
        if (canPollAuth()) {
            Tip.showDialog(
                activity = this@AdvisorAuthActivity,
                title = ResourceHelper.getString(R.string.user_kicked_title),
                message = ResourceHelper.getString(R.string.user_kicked_message),
                confirmButtonText = ResourceHelper.getString(R.string.confirm),
                cancelable = false,
                messageGravity = Gravity.START,
                onConfirm = {
                    lifecycleScope.launch {
                        UserUtils.loginFromContext(this@AdvisorAuthActivity)
                        // The kicked flag is cleared only after the user confirms, so until then a
                        // later call shows the dialog again.
                        FeatureSwitch.setUserKicked(false)
                    }
                }
            )
        }
    }

    private fun canPollAuth(): Boolean {
        return !UserManager.hasValidUser() && FeatureSwitch.isUserKicked()
    }

    companion object {
        /**
         * 启动基金投顾认证页面
         *
         * @param context    上下文
         * @param title      标题文字
         * @param url        页面加载地址，默认为基金投顾认证 H5 URL
         * @param isShowCloseBtn 是否显示关闭按钮，默认 false
         * @param titleBarVisible 是否显示标题栏，默认 true
         */
        fun start(
            context: Context?,
            title: String = ResourceHelper.getString(R.string.advisor_auth_title),
            url: String = ApiRequestHelper.buildUrl("/financialAdvisor/fund.html?#/auth"),
            isShowCloseBtn: Boolean = false,
            titleBarVisible: Boolean = true
        ) {
            // A null context is ignored and no page is opened.
            if (context == null) return

            val intent = Intent(context, AdvisorAuthActivity::class.java)
            intent.putExtra("key_title", title)
            intent.putExtra("key_url", url)
            intent.putExtra("key_close_btn_visible", isShowCloseBtn)
            intent.putExtra("key_titlebar_visible", titleBarVisible)
            // CLEAR_TASK together with NEW_TASK starts this page as the root of a fresh task,
            // removing the activities that were already there; NEW_TASK also allows a non-activity
            // context to start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}


/** The "log out" button of the advisor page. */
private val ActivityWebviewBinding.tvLogout get() = textView
