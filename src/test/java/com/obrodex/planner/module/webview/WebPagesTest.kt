package com.obrodex.planner.module.webview

import android.content.Intent
import app.net.ApiRequestHelper
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.module.webview.fragment.CommonWebViewFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webview.JsHandler

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    @Test
    fun webPageFromAnIntentLoadsItsUrlWithTheJsBridge() {
        val url = ApiRequestHelper.buildUrl("/faq/")
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity::class.java)
            .putExtra("key_url", url)
            .putExtra("key_title", "FAQ")
        val activity = Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()

        val webView = shadowOf(activity.getWebView())
        assertTrue(webView.lastLoadedUrl, webView.lastLoadedUrl.startsWith(url))
        assertTrue(webView.getJavascriptInterface("JSEventBridge") is JsHandler)
    }

    @Test
    fun sameUrlIgnoresTheLoadTimestampButNotThePageRoute() {
        val host = CommonWebViewFragment()
        assertTrue(host.matchesUrl("http://h/fund.html?t=1#/product-list", "http://h/fund.html?t=2#/product-list"))
        assertFalse(host.matchesUrl("http://h/fund.html?t=1#/product-list", "http://h/fund.html#/product-detail"))
    }
}
