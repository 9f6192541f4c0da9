/*
 * Shows the product list page in a WebView as a home tab, built on the shared WebView fragment by
 * overriding its hooks. setupWebView styles the title bar and the WebView, and loadContent loads
 * the product-list URL; the same load runs again whenever a UserUpdateEvent flagged as a login
 * arrives. Each resume recolors the status bar for the current light or dark skin and, for a
 * logged-in user, refreshes user info in a coroutine. Back handling walks the WebView history
 * until it reaches the product list, then hands off to MainActivity.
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
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.webview.fragment.WebViewFragment
import com.obrodex.planner.module.webview.handler.bean.JSTitleButton
import com.obrodex.stock.common.SkinManager
import com.obrodex.stock.utils.StatusBarUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import kotlinx.coroutines.launch
import webview.webView

/**
 * 首页-产品：以 WebView 加载产品列表页。
 */
@SensorsDataFragmentTitle(title = "首页-产品")
class ProductsFragment : WebViewFragment() {
    /**
     * Built once per fragment instance; it is both the page loaded by loadContent and the stop
     * point for in-page back navigation.
     */
    private val productListUrl = ApiRequestHelper.buildUrl("/financialAdvisor/fund.html?#/product-list")

    /**
     * Left empty so a close request from the page never closes this tab.
     */
    override fun closePage() {}

    /** 忽略 H5 设置的关闭按钮，其余按钮按默认处理 */
    override fun setTitleButton(jsBtn: JSTitleButton) {
        // Only an icon equal to "close" is dropped; any other icon, including null, goes to the
        // default handler.
        if (jsBtn.icon != "close") {
            super.setTitleButton(jsBtn)
        }
    }

    override fun loadContent() {
        val url = productListUrl
        JSHookAop.loadUrl(webView, url)
        webView.loadUrl(url)
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        StatusBarUtils.setStatusBarColor(
            requireActivity(),
            ResourceHelper.getColor(com.obrodex.planner.R.color.A),
        )
        val isDark = SkinManager.isDarkModeActive(requireContext())
        // A dark skin gets false for both flags and a light skin gets true, so the icons contrast
        // with the background.
        StatusBarUtils.setLightStatusBar(requireActivity(), !isDark, !isDark)
        // Launched on the fragment's lifecycle scope, so the refresh is cancelled if the fragment
        // is destroyed first.
        lifecycleScope.launch {
            if (UserManager.isLogin()) {
                UserUtils.loadUserInfo()
            }
        }
    }

    /** 返回键：WebView 可回退则在页内回退，否则交给 MainActivity 处理 */
    override fun onLazyLoad() {
        if (canGoBackInPage()) {
            webView.goBack()
            return
        }
        closeHostActivity()
    }

    override fun onInitView(view: View?) {
        super.onInitView(view)
        EventBus.observe(UserUpdateEvent::class)
            .bindLifecycle(lifecycle)
            .subscribe { event ->
                if (event.isLoginEvent) {
                    loadContent()
                }
            }
    }

    override fun isStatusBarPaddingEnabled(): Boolean = true

    /** 交给 MainActivity 处理返回 */
    private fun closeHostActivity() {
        (attachedActivity as? MainActivity)?.handleBackPress()
    }

    /** 是否可在页内回退（已在产品列表页时不回退） */
    private fun canGoBackInPage(): Boolean {
        // Returns false once the current URL matches the product list, so history never takes the
        // tab past its root page.
        return webView.canGoBack() && !matchesUrl(productListUrl, webView.url)
    }

    override fun setupWebView() {
        super.setupWebView()
        viewBinding.titleBar.apply {
            visibility = View.VISIBLE
            tvTitle.setText(com.obrodex.planner.R.string.L1)
            setBackgroundColor(ResourceHelper.getColor(com.obrodex.planner.R.color.A))
            // INVISIBLE hides the left item but still reserves its space in the title bar.
            tvLeft1.visibility = View.INVISIBLE
        }
        webView.setBackgroundColor(ResourceHelper.getColor(com.obrodex.planner.R.color.c))
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
    }
}
