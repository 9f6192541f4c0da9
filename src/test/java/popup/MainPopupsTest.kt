/*
 * Runs the app from LauncherActivity with a logged-in demo advisor and the StandInServer, then
 * follows the popups MainActivity asks for. Each activity start is read from the application
 * shadow and kept in a list, so a later wait can still find an intent drained earlier. The ad
 * popup is checked to stay pending, with no fragment, while the upgrade dialog is up. It must then
 * appear and be showing once the dialog is cancelled and MainActivity resumes.
 */
package popup

import android.content.Intent
import android.os.Looper
import com.obrodex.planner.enter.FHHIltApplication
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.common.popup_chain.PopupKey
import com.obrodex.planner.enter.activity.LauncherActivity
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.module.advertisement.fragment.AdvertisementDialogFragment
import com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogActivity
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

/** From the app's start, with the stand-in offering an upgrade and a popup ad: the upgrade dialog first, then the ad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FHHIltApplication::class)
class MainPopupsTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        // The server and the app both hold a live session for the same user, so MainActivity
        // starts logged in.
        server = StandIn.startWithDemoAdvisor()
        // With the agreement accepted, the launcher goes on to MainActivity.
        FeatureSwitch.setUserAgreementAgreed(true)
    }

    @After
    fun stop() {
        server.stop()
        // Reset, so later tests start with the agreement not accepted.
        FeatureSwitch.setUserAgreementAgreed(false)
    }

    /**
     * nextStartedActivity removes each intent as it is read, so all drained intents are kept here
     * for later awaits.
     */
    private val started = mutableListOf<Intent>()

    private fun awaitStarted(cls: Class<*>): Intent = StandIn.await {
        // Drains every pending start into the list until none is left.
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toCollection(started)
        started.firstOrNull { it.component?.className == cls.name }
    }

    private fun adDialog(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("AdvertisementDialogFragment")

    @Test
    fun upgradeDialogFirstThenThePopupAd() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // Builds MainActivity from the very intent the launcher started.
        val main = Robolectric.buildActivity(MainActivity::class.java, awaitStarted(MainActivity::class.java)).setup()
        val upgradeIntent = awaitStarted(UpgradeDialogActivity::class.java)
        // the ad is wanted, but waits behind the upgrade dialog
        StandIn.await { PopupChain.getInstance().getStatus(PopupKey.AD_HOME_POPUP)?.takeIf { it == PopupStatus.PENDING } }
        // No ad fragment exists while the ad is only pending.
        assertNull(adDialog(main.get()))

        // Paused, as it would be behind the upgrade dialog's activity.
        main.pause()
        val upgrade = Robolectric.buildActivity(UpgradeDialogActivity::class.java, upgradeIntent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's title comes from the upgrade the server offers.
        assertEquals("New version 1.10.0", upgrade.get().viewBinding.titleText.text.toString())
        upgrade.get().viewBinding.cancelText.performClick()
        assertTrue(upgrade.get().isFinishing)
        // The dialog activity is taken to destroyed before MainActivity resumes.
        upgrade.pause().stop().destroy()

        main.resume()
        assertTrue(StandIn.await { adDialog(main.get()) } is AdvertisementDialogFragment)
        // Once shown, the chain records the ad as SHOWING rather than pending.
        assertEquals(PopupStatus.SHOWING, PopupChain.getInstance().getStatus(PopupKey.AD_HOME_POPUP))
    }

}
