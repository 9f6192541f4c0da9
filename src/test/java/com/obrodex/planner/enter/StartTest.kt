/*
 * Runs the app from its manifest Application through the launcher to the main screen. A
 * StandInServer listens on port 8089 for each test. Tests set the agreement flag and, where
 * needed, a logged-in advisor before building LauncherActivity or MainActivity. They then idle the
 * main looper one second at a time. The tests check three things: accepting the agreement dialog
 * leads to MainActivity with four tabs; acceptance installs the crash handler and schedules the
 * ANR detector's poll; and a key_page_id extra selects a tab.
 */
package com.obrodex.planner.enter

import android.content.Intent
import android.os.Looper
import android.view.View
import anr.AnrDetector
import app.bus.CrashHandler
import app.user.session.UserManager
import com.obrodex.planner.R
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.common.user.LcsInfo
import com.obrodex.planner.common.user.UserInfo
import com.obrodex.planner.enter.activity.LauncherActivity
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.enter.fragment.HomeFragment
import com.obrodex.planner.enter.fragment.MineFragment
import com.obrodex.planner.module.user.UserUtils
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.ScheduledExecutorService

/** The start: Application (from the manifest) -> agreement + LauncherActivity -> MainActivity with its tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var server: StandInServer

    /** The backend stand-in at the port the app's global-setting asset names. */
    @Before
    fun startServer() {
        // Each test gets a fresh temporary state directory, so what one test writes to the
        // server's state is not seen by the next.
        server = StandInServer.start(8089, File("stubs/server/data"), Files.createTempDirectory("state").toFile())
    }

    @After
    fun stopServer() = server.stop()

    /** What a screen shows: the texts of its visible views, top to bottom. */
    private fun shownTexts(view: View): List<String> = when {
        // A hidden view contributes nothing, and neither do its children.
        !view.isShown -> emptyList()
        // Walks the children depth-first in index order.
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        // Blank texts are skipped.
        view is android.widget.TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** A logged-in, LCS-verified advisor, so the launcher leads to the main screen. */
    private fun logInAdvisor() {
        UserManager.updateUser(UserInfo().apply {
            uin = 1001L
            session = "session"
            // Expires 3,600,000 ms, one hour, after the server-adjusted current time, so the
            // session counts as valid for the whole test.
            sessionExpire = UserUtils.getServerTimeMillis(false) + 3_600_000L
            lcsInfo = LcsInfo(uin = 1001L)
        }, false)
    }

    /**
     * Runs main-looper tasks due within the next second, which covers short delays during startup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun startsFromTheAgreementThroughTheLauncherToTheMainScreenWithFourTabs() {
        // Cleared first so the launcher shows the agreement dialog, since FeatureSwitch can keep
        // the flag from an earlier test.
        FeatureSwitch.setUserAgreementAgreed(false)
        logInAdvisor()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle()
        // the privacy agreement is asked first; accepting it goes on to the main screen
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        idle()
        // The launcher starts MainActivity itself; the test only builds the activity from that
        // intent.
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        assertEquals(4, main.viewBinding.bottomBarTab.group.childCount)
        assertTrue(main.viewBinding.bottomBarTab.tabOne.isChecked)
        // Exactly one HomeFragment exists at start, for the first tab.
        assertEquals(1, main.supportFragmentManager.fragments.count { it is HomeFragment })
        println("Main screen shows: " + shownTexts(main.window.decorView))
        // each tab opens its fragment
        val tabs = main.viewBinding.bottomBarTab
        // Tags by tab: tabTwo "products", tabThree "customer", tabFour "me", used in the
        // findFragmentByTag lookups below.
        for ((tab, tag) in listOf(tabs.tabTwo to "products", tabs.tabThree to "customer", tabs.tabFour to "me")) {
            tab.performClick()
            idle()
            assertTrue(tag, main.supportFragmentManager.findFragmentByTag(tag)?.isVisible == true)
        }
        // Home plus the three tabs opened gives four fragments, so opening a tab adds its fragment
        // and removes none.
        assertEquals(4, main.supportFragmentManager.fragments.size)
    }

    @Test
    fun theAgreementStartsTheCrashHandlerAndTheAnrDetector() {
        // Cleared so the dialog appears and its accept triggers the setup being checked.
        FeatureSwitch.setUserAgreementAgreed(false)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle()
        val boom = IllegalStateException("worker failed")
        val reached = mutableListOf<String>()
        // The handler in place before acceptance, restored in finally.
        val platform = Thread.getDefaultUncaughtExceptionHandler()
        // The default handler is replaced before acceptance with one that records only boom. This
        // shows whether the crash handler installed next passes the exception on.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> if (e === boom) reached += "previous handler" } // as the platform's
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        idle()
        // Accepting the agreement made CrashHandler the default handler.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler())
        // Swapping the log implementation lets the test see the line the crash handler logs for
        // boom.
        Log.setLogImp(object : Log.LogImp { // the app's log, seen where it hands its lines to the appender
            override fun log(level: Int, tag: String?, msg: String?, tr: Throwable?) { if (tr === boom) reached += "log" }
            override fun appenderFlush(isSync: Boolean) {}
            override fun appenderClose() {}
        })
        try {
            // The exception is uncaught on the new thread. join() waits so both entries are
            // recorded before the check.
            Thread { throw boom }.apply { start(); join() }
        } finally {
            // The real Xlog and the earlier handler are restored even if the thread part fails.
            Log.setLogImp(Xlog())
            Thread.setDefaultUncaughtExceptionHandler(platform)
        }
        // The order shows CrashHandler logs first and then forwards to the handler that was the
        // default before it.
        assertEquals(listOf("log", "previous handler"), reached)
        // AnrDetector's poll waits in its scheduler (stopped here: the scheduler lives as long as the process)
        val detector = AnrDetector::class.java.getDeclaredField("scheduler").apply { isAccessible = true }.get(AnrDetector)
        // shutdownNow returns the tasks that never ran, and here that is exactly one pending poll.
        assertEquals(1, (detector as ScheduledExecutorService).shutdownNow().size)
        // Finishes the launcher that this test left open.
        launcher.finish()
    }

    @Test
    fun keyPageIdSwitchesTheTab() {
        logInAdvisor()
        // key_page_id 3 selects the fourth tab, whose fragment is tagged "me".
        val intent = Intent(Intent.ACTION_MAIN).putExtra("key_page_id", 3)
            .setClassName("com.obrodex.planner", MainActivity::class.java.name)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        assertEquals(3, main.getCurrentPageId())
        assertTrue(main.viewBinding.bottomBarTab.tabFour.isChecked)
        assertTrue(main.supportFragmentManager.findFragmentByTag("me") is MineFragment)
        println("Main screen shows: " + shownTexts(main.window.decorView))
    }
}
