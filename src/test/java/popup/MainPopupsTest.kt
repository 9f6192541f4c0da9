package popup

import android.content.Intent
import android.os.Looper
import app.user.session.UserManager
import com.obrodex.planner.enter.FHHIltApplication
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.common.popup_chain.PopupKey
import com.obrodex.planner.common.user.LcsInfo
import com.obrodex.planner.common.user.UserInfo
import com.obrodex.planner.enter.activity.LauncherActivity
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.module.advertisement.fragment.AdvertisementDialogFragment
import com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogActivity
import com.obrodex.planner.module.user.UserUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.StandIn
import java.io.File
import java.nio.file.Files

/** From the app's start, with the stand-in offering an upgrade and a popup ad: the upgrade dialog first, then the ad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FHHIltApplication::class)
class MainPopupsTest {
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
        FeatureSwitch.setUserAgreementAgreed(true)
    }

    @After
    fun stop() {
        server.stop()
        FeatureSwitch.setUserAgreementAgreed(false)
    }

    private fun <T : Any> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private val started = mutableListOf<Intent>()

    private fun awaitStarted(cls: Class<*>): Intent = await {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toCollection(started)
        started.firstOrNull { it.component?.className == cls.name }
    }

    private fun adDialog(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("AdvertisementDialogFragment")

    @Test
    fun upgradeDialogFirstThenThePopupAd() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val main = Robolectric.buildActivity(MainActivity::class.java, awaitStarted(MainActivity::class.java)).setup()
        val upgradeIntent = awaitStarted(UpgradeDialogActivity::class.java)
        // the ad is wanted, but waits behind the upgrade dialog
        await { PopupChain.getInstance().getStatus(PopupKey.AD_HOME_POPUP)?.takeIf { it == PopupStatus.PENDING } }
        assertNull(adDialog(main.get()))

        main.pause()
        val upgrade = Robolectric.buildActivity(UpgradeDialogActivity::class.java, upgradeIntent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("New version 1.10.0", upgrade.get().viewBinding.titleText.text.toString())
        upgrade.get().viewBinding.cancelText.performClick()
        assertTrue(upgrade.get().isFinishing)
        upgrade.pause().stop().destroy()

        main.resume()
        assertTrue(await { adDialog(main.get()) } is AdvertisementDialogFragment)
        assertEquals(PopupStatus.SHOWING, PopupChain.getInstance().getStatus(PopupKey.AD_HOME_POPUP))
    }

    private companion object {
        const val KEY = "0123456789abcdef0123456789abcdef"
    }
}
