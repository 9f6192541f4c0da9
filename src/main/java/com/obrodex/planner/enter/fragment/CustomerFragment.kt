/*
 * Shows a fixed client-list page in the inherited web view, under a title bar set up here rather
 * than from the page. loadContent loads that URL, and it runs again on each login event received
 * through EventBus. On resume the fragment colors the status bar and refreshes user info when a
 * user is logged in. Back handling walks the web history until the client list page, then hands
 * control to MainActivity.
 */
package com.obrodex.planner.enter.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.bus.EventBus
import app.image.ResourceHelper
import app.net.ApiRequestHelper
import app.user.session.UserManager
import app.user.session.UserUpdateEvent
import com.obrodex.planner.R
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.webview.fragment.WebViewFragment
import com.obrodex.planner.module.webview.handler.bean.JSTitleButton
import com.obrodex.stock.common.SkinManager
import com.obrodex.stock.utils.StatusBarUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotlinx.coroutines.launch

@SensorsDataFragmentTitle(title = "首页-客户")
class CustomerFragment : WebViewFragment() {

    private val clientListUrl = ApiRequestHelper.buildUrl("/brokers/client/manage/list")

    override fun closePage() {
    }

    override fun setTitleButton(jsBtn: JSTitleButton) {
        // Buttons with the "close" icon are dropped, and every other button goes to the base
        // class.
        if (jsBtn.icon == "close") return
        super.setTitleButton(jsBtn)
    }

    override fun loadContent() {
        getWebView().loadUrl(clientListUrl)
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        StatusBarUtils.setStatusBarColor(requireActivity(), ResourceHelper.getColor(R.color.title_bar_background))
        val isDarkMode = SkinManager.isDarkModeActive(requireContext())
        // Both flags are the inverse of dark mode: true, true in the light theme and false, false
        // in dark.
        StatusBarUtils.setStatusBarDarkMode(requireActivity(), !isDarkMode, !isDarkMode)
        lifecycleScope.launch {
            // User info is reloaded only for a logged-in user, in a coroutine tied to this
            // fragment's lifecycle.
            if (UserManager.isLoggedIn()) {
                UserUtils.loadUserInfo()
            }
        }
    }

    // Goes back inside the web view; on the client list page the main activity handles it.
    override fun onLazyLoad() {
        if (!canGoBackInWebView()) {
            backToMainActivity()
        } else {
            getWebView().goBack()
        }
    }

    override fun onInitView(view: View?) {
        super.onInitView(view)
        EventBus
            .observe(UserUpdateEvent::class)
            .bindLifecycle(lifecycle)
            .subscribe { userUpdateEvent ->
                if (userUpdateEvent.isLoginEvent) {
                    loadContent()
                }
            }
    }

    override fun isStatusBarPaddingEnabled(): Boolean = true

    override fun setupWebView() {
        super.setupWebView()
        viewBinding.titleBar.apply {
            visibility = View.VISIBLE
            tvTitle.setText(R.string.customer_title)
            setBackgroundColor(ResourceHelper.getColor(R.color.title_bar_background))
            // INVISIBLE hides the left item but keeps its space in the layout.
            tvLeft1.visibility = View.INVISIBLE
        }

        getWebView().setBackgroundColor(ResourceHelper.getColor(R.color.web_page_background))
    }

    private fun backToMainActivity() {
        (attachedActivity as? MainActivity)?.handleBackPress()
    }

    /**
     * Any title passed in is ignored, so the text set in setupWebView stays.
     */
    override fun setTitleText(titleStr: String?) {
    }

    private fun canGoBackInWebView(): Boolean {
        // This is false when there is no history, and also on the client list page even if history
        // exists, which sends that back press to MainActivity.
        return getWebView().canGoBack() && !matchesUrl(clientListUrl, getWebView().url)
    }
}
