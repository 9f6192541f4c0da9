/*
 * Tests ShareDispatcher's choice of outcome per platform type. Each test initialises
 * ThirdPartyManager with one key, shares the text "hello", and compares the list of callback
 * events the shares produced.
 */
package thirdparty

import android.content.Intent
import android.content.pm.PackageInfo
import com.obrodex.stock.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A bare BaseApplication subclass used as the test application.
 */
class ShareTestApp : BaseApplication()

@RunWith(RobolectricTestRunner::class)
@Config(application = ShareTestApp::class)
class ShareDispatcherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val results = mutableListOf<String>()
    /**
     * Each callback adds a "kind:type" entry, and failures add their code, so a whole run compares
     * as one list.
     */
    private val callback = object : ThirdPartyCallback {
        override fun onStart(type: String) { results += "start:$type" }
        override fun onFailure(type: String, code: Int?, msg: String?, globalConsume: Boolean?) { results += "failure:$type:$code" }
        override fun onSuccess(type: String) { results += "success:$type" }
        override fun onCancel(type: String) { results += "cancel:$type" }
    }

    private fun share(type: String) =
        ShareDispatcher.Builder().setContext(app).setType(type).setText("hello").setCallback(callback).build().share()

    @Test
    fun weChatThatDidNotRegisterAsksForInit() {
        ThirdPartyManager.init(app, mapOf("wx" to ThirdPartyKeyData(appId = "wx-test")))
        share("wx")
        // The share fails with code 4 and never reports a start.
        assertEquals(listOf("failure:wx:4"), results)
    }

    @Test
    fun dingTalkSharesOnlyWhenItsAppIsInstalled() {
        ThirdPartyManager.init(app, mapOf("dingtalk" to ThirdPartyKeyData(appId = "ding-test")))
        share("dingtalk")
        // Adds a package with that name, then shares again.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.alibaba.android.rimet" })
        share("dingtalk")
        // Without the package the share fails with code 2. With it, the share ends in cancel
        // rather than success.
        assertEquals(listOf("failure:dingtalk:2", "cancel:dingtalk"), results)
        // The installed case hands a plain-text ACTION_SEND to that package.
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.alibaba.android.rimet", sent.`package`)
        assertEquals("hello", sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
