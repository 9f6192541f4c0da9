/*
 * Opens CommonWebViewActivity on a page URL and calls its JSEventBridge with command_share,
 * carrying a title, a description and a red 120×80 PNG. This brings up the ShareBottomSheetDialog.
 * The tests check the sheet shows the image, and that dismissing it evaluates the page's callback.
 * They check that "Save image" writes a matching file and hands it to the media scanner. They
 * check that the first item sends a WeChat request carrying the image bytes. StandIn.await and
 * idleUntil drive the main looper while polling, because the sheet, the saved file and the started
 * activities all arrive later.
 */
package thirdparty

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.util.Base64
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bus.AppConfig
import app.image.ThirdPartyHelper
import com.obrodex.planner.R
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.views.ShareBottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import testing.StandIn
import webview.JsHandler
import java.io.ByteArrayOutputStream
import java.io.File

/** A web page's command_share through the app's bridge, its share sheet, and what the sheet's items do. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Used both as the activity's key_url and as the pageUrl in the share parameters.
     */
    private val page = "http://127.0.0.1:8089/web/share"

    /**
     * Returns the image as a base64 PNG with no line breaks, so it fits inside one JSON string.
     */
    private fun pageImage(): String {
        val bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        return Base64.encodeToString(png, Base64.NO_WRAP)
    }

    /** Opens the web page, sends command_share from its bridge and waits for the sheet. */
    private fun shareFromPage(): Pair<CommonWebViewActivity, ShareBottomSheetDialog> {
        val intent = Intent(app, CommonWebViewActivity::class.java).putExtra("key_url", page)
        val activity = Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()
        // The activity registers the bridge on its WebView under "JSEventBridge". The cast lets
        // the test call it directly.
        val bridge = shadowOf(activity.getWebView()).getJavascriptInterface("JSEventBridge") as JsHandler
        val params = """{"title":"Fund report","desc":"This week's report","pageUrl":"$page","imageData":"${pageImage()}"}"""
        // "window.cb" is the JavaScript callback the bridge later evaluates with its answer.
        bridge.dispatchEvent("command_share", params, "window.cb")
        // Waits until the latest dialog is the share sheet.
        return activity to StandIn.await { ShadowDialog.getLatestDialog() as? ShareBottomSheetDialog }
    }

    @Test
    fun commandShareFromAPageOpensTheShareSheet() {
        val (activity, sheet) = shareFromPage()
        assertTrue(sheet.isShowing)
        // The photo view is shown because the parameters carried image data.
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.photo_view)!!.visibility)
        sheet.dismiss()
        val webView = shadowOf(activity.getWebView())
        // Dismissing the sheet makes the bridge answer the page through window.cb. The assertion
        // message shows the last script if it did not.
        StandIn.idleUntil { webView.lastEvaluatedJavascript?.contains("window.cb(") == true }
        assertTrue(webView.lastEvaluatedJavascript, webView.lastEvaluatedJavascript.contains("window.cb("))
    }

    @Test
    fun theSheetsSaveItemWritesTheImageFile() {
        val (_, sheet) = shareFromPage()
        // Waits until the "Save image" text is laid out, so a tap on its option can land.
        val word = StandIn.await { ArrayList<View>().also { sheet.window!!.decorView.findViewsWithText(it, "Save image", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isLaidOut } }
        assertTrue(word.width > 0 && word.getGlobalVisibleRect(Rect()))
        (word.parent as View).performClick() // the word is not clickable itself: the tap reaches the option around it
        // Waits for exactly one file with the "FH-" prefix in the picture directory. singleOrNull
        // rejects none and also several.
        val saved = StandIn.await { File(AppConfig.pictureDir).listFiles { f -> f.name.startsWith("FH-") }?.singleOrNull() }
        val image = BitmapFactory.decodeFile(saved.path)
        // The saved image keeps the page image's 120×80 size.
        assertEquals(120 to 80, image.width to image.height)
        // The saved path was handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.path))
    }

    @Test
    fun weChatFromTheSheetHandsTheRequestToTheSdk() {
        // WeChat as its SDK recognises it: the package com.tencent.mm signed with the certificate the SDK checks for.
        val weChatCert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
            .getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        // The package name and signature are what the SDK checks before it counts WeChat as
        // installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(weChatCert))
        })
        // Registers the platforms, which the sheet's WeChat item needs.
        ThirdPartyHelper.init(app) // as MainActivity does
        val sent = try {
            val (_, sheet) = shareFromPage()
            // The sheet's list of share targets.
            val items = sheet.findViewById<RecyclerView>(R.id.y2)!!
            // Waits until the first item's view holder exists before clicking it.
            StandIn.idleUntil { items.findViewHolderForAdapterPosition(0) != null }
            items.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // WeChat comes first
            // Drains started intents until one for the WeChat package turns up.
            StandIn.await {
                generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.packageName == "com.tencent.mm" }
            }
        } finally {
            ThirdPartyManager.release(app) // the platforms are process-wide; later tests start without WeChat
        }
        // The request goes to WeChat's entry activity.
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.component!!.className)
        // The request message names the app id that init registered.
        assertEquals("weixin://sendreq?appid=YOUR_WECHAT_TEST_APP_ID", sent.getStringExtra("_mmessage_content"))
        val image = sent.getByteArrayExtra("_wximageobject_imageData")!! // the page gave an image, so the image goes
        assertEquals(120 to 80, BitmapFactory.decodeByteArray(image, 0, image.size).let { it.width to it.height })
    }
}
