/*
 * Starts a StandIn server with the demo advisor before each test and stops it afterward, with
 * FHHIltApplication as the application. The test opens MainActivity with a key_page_id extra and
 * polls the MineFragment tagged "me" until its message row hint shows the unread count 3.
 */
package com.obrodex.planner.module.message_center

import android.content.Intent
import android.os.Looper
import com.obrodex.planner.enter.FHHIltApplication
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.enter.fragment.MineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.StandIn

/** The mine tab of a logged-in user shows the unread count the stand-in's /mc/v1/UnReadSummary gives (3). */
@RunWith(RobolectricTestRunner::class)
@Config(application = FHHIltApplication::class)
class UnReadCountTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandIn.startWithDemoAdvisor()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun mineTabShowsTheUnreadCount() {
        val intent = Intent(Intent.ACTION_MAIN).putExtra("key_page_id", 3)
            .setClassName("com.obrodex.planner", MainActivity::class.java.name)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Up to 10 seconds: each round sleeps 50 ms, idles the main looper and looks the fragment
        // up again, since it may not be attached yet; until it is, the shown text stays empty.
        val deadline = System.currentTimeMillis() + 10_000
        var shown = ""
        while (shown != "3" && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            val mine = main.supportFragmentManager.findFragmentByTag("me") as? MineFragment
            shown = mine?.viewBinding?.messageItem?.getHintTv()?.text?.toString().orEmpty()
        }
        assertEquals("3", shown)
    }

}
