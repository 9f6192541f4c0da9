package com.obrodex.planner.module.user

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.enter.activity.AdvisorAuthActivity
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogActivity
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.common.http.isSuccess
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import app.net.ApiRequestHelper
import app.user.session.UserManager
import app.bus.EventBus
import report.DebugException

/**
 * 登录的辅助工具类
 */
object UserUtils {
    /**
     * 服务器时间的偏移量
     */
    private var serverTimeOffset: Long? = null

    /**
     * 登录导航
     */
    fun navigateLogin(activity: Activity) {
        //登录导航
    }

    suspend fun getCorrectTime() {
        //校准时间
        val resp = runCatching { CommissionApi.getServiceTime() }.getOrNull()
        if (resp?.isSuccess() == true) {
            serverTimeOffset = resp.result?.ts?.minus(System.currentTimeMillis())
        }
    }

    /**
     * 拉取用户信息
     */
    suspend fun loadUserInfoRequest() = CommissionApi.getUserInfo()

    @JvmStatic
    suspend fun userSessionExtend(needNavigate: Boolean, isWholeMarket: Boolean = false) = Unit

    suspend fun userSessionExtendRequest(sessionToken: String) = CommissionApi.extendSession(sessionToken)

    suspend fun userKicked() {
        if (!UserManager.isLoggedIn()) return
        FeatureSwitch.setUserKicked(true)
        userSessionExtend(needNavigate = false)
        when (val activity = BaseApplication.currentActivity) {
            is MainActivity -> {
                activity.handleUserKicked()
            }

            is AdvisorAuthActivity -> activity.handleUserKicked()
            is UpgradeDialogActivity -> Unit
            null -> EventBus.dispatch(DebugException("user kicked"))
            else -> {
                navigateLogin(activity)
            }
        }
    }

    /**
     * 登录后的首页/原路回退
     *
     */
    fun navigateAfterLogin(activity: Activity) {}
    class ServiceLinkClickHandler(
        private val userServiceTitle: String,
        private val activity: Activity,
        private val privacyTitle: String,
    ) : (String) -> Unit {
        override fun invoke(p1: String) {
            if (p1 == userServiceTitle) {
                CommonWebViewActivity.start(
                    activity,
                    userServiceTitle,
                    ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=USERSERVICE")
                )
            } else if (p1 == privacyTitle) {
                CommonWebViewActivity.start(
                    activity,
                    privacyTitle,
                    ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=PRIVACY")
                )
            }
        }

    }
    class PolicyLinkClickHandler(
        private val userServiceTitle: String,
        private val activity: Activity,
        private val privacyTitle: String,
        private val thirdShareTitle: String,
    ) : (String) -> Unit {
        override fun invoke(p1: String) {
            if (p1 == userServiceTitle) {
                CommonWebViewActivity.start(
                    activity,
                    userServiceTitle.replace("《", "").replace("》", ""),
                    ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=USERSERVICE")
                )
            } else if (p1 == privacyTitle) {
                CommonWebViewActivity.start(
                    activity,
                    privacyTitle.replace("《", "").replace("》", ""),
                    ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=PRIVACY")
                )
            } else if (p1 == thirdShareTitle) {
                CommonWebViewActivity.start(
                    activity,
                    thirdShareTitle.replace("《", "").replace("》", ""),
                    ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=THIRDSHARE")
                )
            }
        }

    }

    class UrlOverrideWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            /*同一个webview加载url，防止跳转到浏览器*/
            JSHookAop.loadUrl(view, url)
            view.loadUrl(url)
            return true
        }
    }

    class CallbackThunk(private val callback: () -> Unit) : () -> Unit {
        override fun invoke() = callback()
    }

    class TrueCallbackAdapter(private val callback: (Boolean) -> Unit) : () -> Unit {
        override fun invoke() = callback(true)
    }

    class FalseCallbackAdapter(private val callback: (Boolean) -> Unit) : () -> Unit {
        override fun invoke() = callback(false)
    }

    class ConfirmTrueCallback(private val callback: (Boolean) -> Unit) : () -> Unit {
        override fun invoke() = callback(true)
    }

    class DenyFalseCallback(private val callback: (Boolean) -> Unit) : () -> Unit {
        override fun invoke() = callback(false)
    }

    class ExitOrLogoutAction(private val activity: Activity) : () -> Unit {
        override fun invoke() {
            if (UserManager.isLoggedIn()) {
                navigateAfterLogin(activity)
            } else {
                activity.finish()
            }
        }
    }
}
