package com.obrodex.planner.module.webview.handler

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.views.ShareBottomSheetHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testing.StandIn
import thirdparty.ShareDispatcher
import webview.JsHandler
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {

    @Test
    fun httpRequestEventIsAnsweredFromTheServerToThePageCallback() {
        val server = StandInServer.start(0, File("stubs/server/data"), Files.createTempDirectory("state").toFile())
        StandIn.online()
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity::class.java)
                .putExtra("key_url", "${server.baseUrl()}/page.html")
            val activity = Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()
            val webView = shadowOf(activity.getWebView())
            val bridge = webView.getJavascriptInterface("JSEventBridge") as JsHandler
            val params = """{"method":"GET","url":"${server.baseUrl()}/oss/v1/RealUrl","queryMap":{"ossid":"js-1"}}"""
            bridge.dispatchEvent("http_request_send", params, "window.cb")
            val deadline = System.currentTimeMillis() + 10_000
            while (webView.lastEvaluatedJavascript?.contains("window.cb(") != true && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            val js = webView.lastEvaluatedJavascript
            assertTrue(js, js.contains("window.cb(") && js.contains("js-1"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun shareSheetHandsTheLinkToTheChosenChannel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val builder = ShareDispatcher.Builder().setContext(activity).setTitle("Title").setText("Desc")
            .setUrl("https://example.org/page").setMoreText("Title\nhttps://example.org/page")
        // Without WeChat installed the sheet offers only "more" (the system share).
        val items = ShareBottomSheetHost.buildShareItems(builder, "test")
        assertEquals(1, items.size)
        items[0].clickCallback!!(activity)
        val chooser = shadowOf(activity).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://example.org/page"))
    }
}
