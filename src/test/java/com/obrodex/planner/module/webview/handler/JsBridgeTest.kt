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
import thirdparty.ShareDispatcher
import webview.JsHandler
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {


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
