package com.obrodex.planner.module.message_center

import android.content.Intent
import android.os.Looper
import app.user.session.UserManager
import com.obrodex.planner.enter.FHHIltApplication
import com.obrodex.planner.common.user.LcsInfo
import com.obrodex.planner.common.user.UserInfo
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.enter.fragment.MineFragment
import com.obrodex.planner.module.user.UserUtils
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
import java.io.File
import java.nio.file.Files

/** The mine tab of a logged-in user shows the unread count the stand-in's /mc/v1/UnReadSummary gives (3). */
@RunWith(RobolectricTestRunner::class)
@Config(application = FHHIltApplication::class)
class UnReadCountTest {
    private lateinit var server: StandInServer

    /** The stand-in with a live session of its demo advisor (as its login stores one), and that user in the app. */
    @Before
    fun start() {
        val state = Files.createTempDirectory("state").toFile()
        val expire = System.currentTimeMillis() + 3_600_000L
        File(state, "sessions.json").writeText("""{"tok1": {"uin": 10000001, "rndkey": "$KEY", "expire": $expire}}""")
        server = StandIn.start(state)
        UserManager.updateUser(UserInfo().apply {
            uin = 10000001L; session = "tok1"; rndkey = KEY
            sessionExpire = UserUtils.getServerTimeMillis(false) + 3_600_000L
            lcsInfo = LcsInfo(uin = 10000001L)
        }, false)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun mineTabShowsTheUnreadCount() {
        val intent = Intent(Intent.ACTION_MAIN).putExtra("key_page_id", 3)
            .setClassName("com.obrodex.planner", MainActivity::class.java.name)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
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

    private companion object {
        const val KEY = "0123456789abcdef0123456789abcdef"
    }
}
