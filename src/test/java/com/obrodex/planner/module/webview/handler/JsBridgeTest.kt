/*
 * Drives the web page's JSEventBridge directly. Each test dispatches an event name, JSON params
 * and a callback name to the JsHandler, then reads the script the app evaluated back in the web
 * view, which carries the callback call and a JSON answer with a code. Events cover HTTP requests
 * to a running server (plain and with encTag), user info, the title and page-storage commands, an
 * unknown event and an upload without its file. The last test checks the share sheet's item list
 * and the chooser intent it starts.
 */
package com.obrodex.planner.module.webview.handler

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.views.ShareBottomSheetHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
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
        // Starts the server on the data folder with a fresh temporary directory for its state, so
        // no earlier test's state carries over.
        val server = StandInServer.start(0, File("stubs/server/data"), Files.createTempDirectory("state").toFile())
        StandIn.online()
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity::class.java)
                .putExtra("key_url", "${server.baseUrl()}/page.html")
            val activity = Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()
            val webView = shadowOf(activity.getWebView())
            val bridge = webView.getJavascriptInterface("JSEventBridge") as JsHandler
            // A GET to the server's /oss/v1/RealUrl with ossid js-1; the answer must echo js-1.
            val params = """{"method":"GET","url":"${server.baseUrl()}/oss/v1/RealUrl","queryMap":{"ossid":"js-1"}}"""
            bridge.dispatchEvent("http_request_send", params, "window.cb")
            // The answer comes after a network call and is evaluated on the main looper, so the
            // looper is idled every 50 ms until the callback shows up or 10 s pass.
            val deadline = System.currentTimeMillis() + 10_000
            while (webView.lastEvaluatedJavascript?.contains("window.cb(") != true && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            val js = webView.lastEvaluatedJavascript
            // js is also the failure message, so a wrong answer shows in the report.
            assertTrue(js, js.contains("window.cb(") && js.contains("js-1"))
        } finally {
            server.stop()
        }
    }

    /**
     * Opens CommonWebViewActivity on url, giving the bridge tests a live web view.
     */
    private fun openPage(url: String): CommonWebViewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity::class.java).putExtra("key_url", url)
        return Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()
    }

    /** Sends [event] through the page's bridge and gives the script the app ran for [callback], quotes unescaped. */
    private fun send(webView: ShadowWebView, event: String, params: String?, callback: String): String {
        (webView.getJavascriptInterface("JSEventBridge") as JsHandler).dispatchEvent(event, params, callback)
        // Waits for the callback's call to be evaluated, then unescapes \" so the checks can look
        // for plain JSON such as "code":0.
        return StandIn.await { webView.lastEvaluatedJavascript?.takeIf { it.contains("$callback(") } }.replace("\\\"", "\"")
    }

    /** The bridge's http event for a POST of [body] (a JSON-RPC envelope) to [path], [encTag] as the page gives it. */
    private fun post(baseUrl: String, path: String, body: String, encTag: String?) = JSONObject()
        .put("method", "POST").put("url", baseUrl + path).put("encTag", encTag).put("body", body).toString()

    @Test
    fun httpPostEventSendsThePagesBodyPlainAndUserEncrypted() {
        val server = StandIn.startWithDemoAdvisor()
        try {
            val webView = shadowOf(openPage("${server.baseUrl()}/page.html").getWebView())
            // A plain post: the news list answer must carry code 0, the request id and the list's
            // content.
            val plain = send(webView, "http_request_send",
                post(server.baseUrl(), "/news/v2/type/list", """{"method":"list","id":"js-2","params":{"page":1}}""", null), "window.cbPost")
            assertTrue(plain, plain.contains("\"code\":0") && plain.contains("js-2") && plain.contains("Morning paper"))
            // The same event with encTag user/enc; the user-info answer must still come back
            // readable with the advisor's name.
            val enc = send(webView, "http_request_send",
                post(server.baseUrl(), "/uc/v1/s1/GetUserInfo", """{"method":"GetUserInfo","id":"js-3","params":{}}""", "user/enc"), "window.cbEnc")
            assertTrue(enc, enc.contains("\"code\":0") && enc.contains("js-3") && enc.contains("Demo Advisor"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun userInfoEventAnswersTheLoggedInUserRefreshedFromTheServer() {
        val server = StandIn.startWithDemoAdvisor()
        try {
            val webView = shadowOf(openPage("${server.baseUrl()}/page.html").getWebView())
            // With refresh set, the answer must hold uin 10000001 and the advisor's name.
            val js = send(webView, "get_user_info", """{"refresh":true}""", "window.cbUser")
            assertTrue(js, js.contains("\"code\":0") && js.contains("10000001") && js.contains("Demo Advisor"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun commandEventsSetTheTitleAndKeepPageStorage() {
        // No server is started for these events; the app answers them itself.
        val activity = openPage("http://127.0.0.1/page.html")
        val webView = shadowOf(activity.getWebView())
        assertTrue(send(webView, "command_set_title", """{"title":"Fund list"}""", "window.cbTitle").contains("\"code\":0"))
        // The title command must reach the activity's title bar.
        assertEquals("Fund list", activity.viewBinding.titleBar.tvTitle.text.toString())
        assertTrue(send(webView, "command_local_storage_write", """{"key":"k1","value":"v1"}""", "window.cbWrite").contains("\"code\":0"))
        // Reading the key written above must give back v1.
        val read = send(webView, "command_local_storage_read", """{"key":"k1"}""", "window.cbRead")
        assertTrue(read, read.contains("\"value\":\"v1\""))
    }

    @Test
    fun unknownEventAnswersCodeMinusThree() {
        val webView = shadowOf(openPage("http://127.0.0.1/page.html").getWebView())
        val js = send(webView, "no_such_event", "{}", "window.cbUnknown")
        // An event the bridge does not know is answered with code -3, and the answer names the
        // event.
        assertTrue(js, js.contains("\"code\":-3") && js.contains("no_such_event"))
    }

    @Test
    fun uploadEventWithoutItsFileAnswersCode3002() {
        val webView = shadowOf(openPage("http://127.0.0.1/page.html").getWebView())
        // An OSS_UPLOAD_FILE request that names no file is refused with code 3002.
        val js = send(webView, "http_request_send", """{"method":"OSS_UPLOAD_FILE","url":"http://127.0.0.1/upload"}""", "window.cbUpload")
        assertTrue(js, js.contains("\"code\":3002"))
    }

    @Test
    fun shareSheetHandsTheLinkToTheChosenChannel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // setMoreText gives the text handed to the system share.
        val builder = ShareDispatcher.Builder().setContext(activity).setTitle("Title").setText("Desc")
            .setUrl("https://example.org/page").setMoreText("Title\nhttps://example.org/page")
        // Without WeChat installed the sheet offers only "more" (the system share).
        val items = ShareBottomSheetHost.buildShareItems(builder, "test")
        assertEquals(1, items.size)
        // Running the item's callback starts a chooser, and the actual send intent sits inside it
        // under EXTRA_INTENT.
        items[0].clickCallback!!(activity)
        val chooser = shadowOf(activity).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://example.org/page"))
    }
}
