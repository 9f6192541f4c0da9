/*
 * Checks that web pages opened by intent, by GotoPageHelper routes and as the products tab each
 * load their URL with a JsHandler registered as JSEventBridge. It also checks how matchesUrl
 * compares two URLs. The web-view shadows record the last loaded URL and the registered
 * interfaces, so the checks read them after setup.
 */
package com.obrodex.planner.module.webview

import android.content.Intent
import android.os.Looper
import app.navigation.GotoPageHelper
import app.net.ApiRequestHelper
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.enter.fragment.ProductsFragment
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.module.webview.activity.ImmersiveWebViewActivity
import com.obrodex.planner.module.webview.fragment.CommonWebViewFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandIn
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
        // startsWith, not equals: the loaded URL may carry more after the given one; the URL is
        // also the failure message.
        assertTrue(webView.lastLoadedUrl, webView.lastLoadedUrl.startsWith(url))
        assertTrue(webView.getJavascriptInterface("JSEventBridge") is JsHandler)
    }

    /** From the main screen, GotoPageHelper opens a stand-in page immersive, and /mainProducts shows the products tab's page; each with the bridge. */
    @Test
    fun immersivePageAndProductsTabLoadTheirUrlsWithTheJsBridge() {
        // Stopped in finally, so a failed check does not leave the server running for later tests.
        val server = StandIn.startWithDemoAdvisor()
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val url = "${server.baseUrl()}/page.html"
            // goTo returns true for a route it handled; with mode immersive the next started
            // intent is for ImmersiveWebViewActivity.
            assertTrue(GotoPageHelper.goTo(main, "/web", mapOf("url" to url, "mode" to "immersive")))
            val intent = shadowOf(main).nextStartedActivity
            val immersive = Robolectric.buildActivity(ImmersiveWebViewActivity::class.java, intent).setup().get()
            val page = shadowOf(immersive.getWebView())
            assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.startsWith(url))
            assertTrue(page.getJavascriptInterface("JSEventBridge") is JsHandler)

            assertTrue(GotoPageHelper.goTo(main, "/mainProducts"))
            // The tab switch is queued on the main looper; idling makes the products fragment
            // exist before the lookup.
            shadowOf(Looper.getMainLooper()).idle()
            val products = main.supportFragmentManager.findFragmentByTag("products") as ProductsFragment
            val tab = shadowOf(products.getWebView())
            val productList = ApiRequestHelper.buildUrl("/financialAdvisor/fund.html?#/product-list")
            // The tab's URL must point at the server and match the product-list page by
            // matchesUrl, which tolerates the differences the last test shows.
            assertTrue(tab.lastLoadedUrl, tab.lastLoadedUrl.startsWith(server.baseUrl()) && products.matchesUrl(productList, tab.lastLoadedUrl))
            assertTrue(tab.getJavascriptInterface("JSEventBridge") is JsHandler)
        } finally {
            server.stop()
        }
    }

    @Test
    fun sameUrlIgnoresTheLoadTimestampButNotThePageRoute() {
        val host = CommonWebViewFragment()
        // Only the t query value differs, so these match; in the next pair the route after #
        // differs, so they do not.
        assertTrue(host.matchesUrl("http://h/fund.html?t=1#/product-list", "http://h/fund.html?t=2#/product-list"))
        assertFalse(host.matchesUrl("http://h/fund.html?t=1#/product-list", "http://h/fund.html#/product-detail"))
    }
}
