/*
 * Drives the debug screens under Robolectric: the H5 page list saved through its edit page, the
 * route and DNS pages reached from rows of DebugActivity, the server environment switch with its
 * restart prompt, and the log upload. Steps that wait on the network idle the main looper in loops
 * with deadlines, since answers come back on other threads. The environment test changes a
 * process-wide setting and puts it back in its finally block. The log upload test starts its own
 * StandIn server and stops it the same way.
 */
package com.obrodex.planner.module.debug

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bus.JsonTools
import com.jakewharton.processphoenix.ProcessPhoenix
import com.obrodex.planner.R
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.module.settings.activity.AboutUsActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.StandIn
import app.log.XlogLogger
import com.afollestad.materialdialogs.MaterialDialog
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class DebugPagesTest {

    @Test
    fun h5ListKeepsAnAddedPageAcrossARestart() {
        // The item is sent to the edit page as JSON under key_item_json; its name is set on the
        // edit page afterwards, so the saved row is expected to carry only that name.
        val page = WebDebugActivity.H5PageItem("", "", "http://127.0.0.1:8089/web/welcome", false, true, true)
        val editIntent = Intent(RuntimeEnvironment.getApplication(), WebDebugEditActivity::class.java)
            .putExtra("key_item_json", JsonTools.toJson(page))
        val edit = Robolectric.buildActivity(WebDebugEditActivity::class.java, editIntent).setup().get()
        edit.nameData.value = "Stand-in page"
        edit.saveItem()
        val list = Robolectric.buildActivity(WebDebugActivity::class.java).setup()
        // The two activities are built separately and nothing passes the edit page's result
        // between them, so the callback is called directly with the result code and intent read
        // from the edit page's shadow.
        ItemResultCallback(null, list.get()).invoke(shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // The first list is destroyed before a new one is built, so the assertion below passes
        // only if the added page was stored, not just held by that instance.
        list.pause().stop().destroy()

        val restarted = Robolectric.buildActivity(WebDebugActivity::class.java).setup().get()
        assertEquals(listOf("Stand-in page"), restarted.pages.map { it.name })
    }

    /** The debug page's row with [id] starts its page. */
    private fun <T : android.app.Activity> fromDebugRow(id: Int, page: Class<T>): T {
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        debug.findViewById<View>(id).performClick()
        // nextStartedActivity takes the intent off the queue, so each call to this helper sees the
        // intent from its own click.
        val started = shadowOf(debug).nextStartedActivity
        assertEquals(page.name, started.component!!.className)
        // The page is built from the exact intent the row started, so any extras the row put on it
        // reach the page.
        return Robolectric.buildActivity(page, started).setup().get()
    }

    @Test
    fun gotoPageOpensTheTypedRoute() {
        val activity = fromDebugRow(R.id.x0, GotoDebugActivity::class.java)
        activity.viewBinding.targetEditText.setText("exampleapp://planner.example/aboutUs")
        activity.navigateToUrl()
        // navigateToUrl is expected to resolve the typed route to AboutUsActivity; the intent is
        // read from the application's queue of started activities.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AboutUsActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun dnsPageResolvesAHost() {
        val activity = fromDebugRow(R.id.c0, DnsParserActivity::class.java)
        activity.viewBinding.domainInput.setText("http://localhost/")
        activity.parser()
        val deadline = System.currentTimeMillis() + 5_000
        while (!activity.viewBinding.resultText.text.contains("127.0.0.1") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(activity.viewBinding.resultText.text.toString(), activity.viewBinding.resultText.text.contains("127.0.0.1"))
    }

    @Test
    fun envSwitchPointsTheAppAtTheOtherServerAndAsksForARestart() {
        assertEquals("http://127.0.0.1:8089", GlobalSettingManager.getServerSetting().getBaseUrl())
        try {
            val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
            activity.viewBinding.secondHintItem.performClick() // the env row: its info dialog offers the switch
            // Confirming the info dialog opens the environment list as a new dialog, kept as
            // envList so the restart prompt can be told apart from it later.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
            val envList = ShadowDialog.getLatestDialog()
            val envs = envList.findViewById<RecyclerView>(R.id.n2)
            // The list's rows are bound only after the main looper runs, so the test waits until
            // position 1 has a view holder.
            StandIn.idleUntil { envs.findViewHolderForAdapterPosition(1) != null }
            envs.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // DEV, SIT, UAT
            assertEquals("sit", FeatureSwitch.getAppConnEnv())
            assertEquals("http://127.0.0.1:8090", GlobalSettingManager.getServerSetting().getBaseUrl())
            // Waits until the latest dialog is a different object from the environment list,
            // compared by identity.
            val restartPrompt = StandIn.await { ShadowDialog.getLatestDialog().takeIf { it !== envList } }
            restartPrompt.findViewById<View>(R.id.dialog_positive).performClick()
            val rebirth = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(ProcessPhoenix::class.java.name, rebirth.component!!.className)
        } finally { // the setting is held process-wide: later tests get the stand-in's prd server again
            FeatureSwitch.setAppConnEnv("prd")
            // Reloads the server setting after the environment is set back to prd.
            GlobalSettingManager.ensureSettingLoaded()
        }
    }

    @Test
    fun logUploadRowStoresTheLogFileOnTheStandIn() {
        val server = StandIn.startWithDemoAdvisor()
        try {
            // Only this first instance is stopped; the log file it leaves is the one compared
            // below.
            Robolectric.buildActivity(DebugActivity::class.java).setup().pause().stop() // a page that stops writes the log out
            val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
            // single() fails if the log directory holds no file or more than one.
            val logFile = File(XlogLogger.getLogPath()).listFiles()!!.single()
            // the version row: the manifest's version, with the build number in a debug build
            assertEquals("1.9.0.31", debug.viewBinding.eleventhHintItem.findViewById<TextView>(R.id.menu_tip).text.toString())
            debug.findViewById<View>(R.id.p1).performClick()
            // Polls until a MaterialDialog's content text contains /oss/; everything after its
            // first = is taken as the uploaded file's address.
            val sent = StandIn.await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.contentView?.text?.toString()?.takeIf { "/oss/" in it } }
            val url = sent.substringAfter("=")
            assertTrue(url, url.startsWith(server.baseUrl() + "/oss/v1/Download/"))
            // The bytes downloaded from that address must equal the local log file byte for byte.
            assertArrayEquals(logFile.readBytes(), URL(url).readBytes())
        } finally {
            server.stop()
        }
    }
}
