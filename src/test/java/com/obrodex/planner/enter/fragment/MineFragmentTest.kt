/*
 * Checks the customer and mine tabs when logged out, and the home, mine and settings screens when
 * logged in through StandIn's demo-advisor server. Screens are read through the activities' and
 * fragments' view bindings. Each click is followed by idling the main looper, and started screens
 * are read from Robolectric's started-intent queues. Logged-in tests wait through StandIn.await
 * for server-loaded content before checking it, and stop the server in finally.
 */
package com.obrodex.planner.enter.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.user.session.UserManager
import com.obrodex.planner.R
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.module.help_center.HelpCenterActivity
import com.obrodex.planner.module.help_center.feedback.activity.ComplaintFeedbackActivity
import com.obrodex.planner.module.settings.activity.AboutUsActivity
import com.obrodex.planner.module.settings.activity.SettingsActivity
import com.obrodex.planner.module.settings.profile.PersonalDataActivity
import com.obrodex.planner.module.user.activity.LoginActivity
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.StandIn

/** Logged out: the customer tab asks for login first; the mine tab opens and its shortcut row opens login. Logged in: the home headlines, the advisor and each entry's screen, and the mine tab scrolled down to Settings. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Test
    fun loggedOutCustomerTabAsksForLoginAndMineTabOpensLogin() {
        // Removes the current user, if any, so both tabs see a logged-out user.
        UserManager.currentUser?.let { UserManager.removeUser(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.viewBinding.bottomBarTab.tabThree.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The customer tab starts LoginActivity instead of switching.
        assertEquals(LoginActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        // No CustomerFragment was created, so the tab did not open.
        assertTrue(activity.supportFragmentManager.fragments.none { it is CustomerFragment })

        activity.viewBinding.bottomBarTab.tabFour.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val mine = activity.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first()
        // The mine tab itself opened without login; the click on the shortcut row is what asks for
        // it.
        mine.viewBinding.shortcutRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LoginActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggedInMineTabShowsTheAdvisorAndEachEntryOpensItsScreen() {
        // Started before MainActivity so the screens load the advisor from this server.
        val server = StandIn.startWithDemoAdvisor()
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // the home tab's headlines, below the customer assets, get room on the default screen
            val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            // Waits until the first headline row is laid out with a non-zero width.
            val headline = StandIn.await { home.viewBinding.recyclerView.getChildAt(0)?.takeIf { it.width > 0 } }
            // The row must be at least partly visible and exactly as wide as its list.
            assertTrue(headline.getGlobalVisibleRect(Rect()) && headline.width == home.viewBinding.recyclerView.width)
            activity.viewBinding.bottomBarTab.tabFour.performClick()
            // Waits for the mine fragment to show the advisor name returned by the server, which
            // shows the user was refreshed.
            val mine = StandIn.await { activity.supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull()?.takeIf { it.viewBinding.nameText.text == "Demo Advisor" } }
            val app = shadowOf(RuntimeEnvironment.getApplication())
            // Empties the queue, clicks, idles, and returns the first intent started after the
            // click, or null.
            fun opens(entry: View): Intent? {
                while (app.nextStartedActivity != null) Unit
                entry.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                return app.nextStartedActivity
            }
            val b = mine.viewBinding
            // settingsItem and levelIcon both lead to SettingsActivity, and messageItem opens a
            // web page.
            listOf(b.settingsItem to SettingsActivity::class.java, b.levelIcon to SettingsActivity::class.java,
                b.aboutItem to AboutUsActivity::class.java, b.helpItem to HelpCenterActivity::class.java,
                b.feedbackItem to ComplaintFeedbackActivity::class.java, b.vipIcon to PersonalDataActivity::class.java,
                b.messageItem to CommonWebViewActivity::class.java,
            ).forEach { (entry, screen) -> assertEquals(screen.name, opens(entry)?.component?.className) }

            // the contact entry's dialog dials the hotline it lists
            b.walletItem.performClick()
            // Lets the contact dialog open before its list is looked up.
            shadowOf(Looper.getMainLooper()).idle()
            val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.n2)
            // The list is measured and laid out by hand at 1000x1000 so its first row exists as a
            // child that can be clicked.
            list.measure(0, 0); list.layout(0, 0, 1000, 1000)
            // Clicking the first row must start an intent whose data is the tel: URI of the number
            // the row lists.
            assertEquals("tel:400 555 0100", opens(list.getChildAt(0))?.data.toString())
            // the settings page's phone row: the user the mine tab refreshed from the stand-in, its phone as the app reads it
            assertEquals("138****0001", Robolectric.buildActivity(SettingsActivity::class.java).setup().get().getPhoneNum().value)
        } finally {
            // Runs even when an assertion fails.
            server.stop()
        }
    }

    @Test
    fun mineTabScrollsDownToSettingsOnTheDefaultScreen() {
        val server = StandIn.startWithDemoAdvisor()
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.viewBinding.bottomBarTab.tabFour.performClick()
            // Waits until the settings item has been laid out, so its position can be read.
            val settings = StandIn.await { activity.supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull()?.viewBinding?.settingsItem?.takeIf { it.isLaidOut } }
            // The y coordinate in the window of the tab bar's top; index 1 of
            // getLocationInWindow's array is y.
            val tabBarTop = activity.viewBinding.bottomBarTab.root.let { IntArray(2).apply(it::getLocationInWindow)[1] }
            // True only if part of the row is visible and its bottom is at or above the tab bar's
            // top. A row hidden behind the bar does not count.
            fun onScreen() = Rect().let { settings.getGlobalVisibleRect(it) && it.bottom <= tabBarTop }
            // On the default screen the row starts below that line.
            assertFalse(onScreen())
            // Climbs the parents up to the enclosing NestedScrollView.
            var scroll = settings.parent
            while (scroll !is NestedScrollView) scroll = scroll.parent
            // Scrolls to the bottom, after which the row must clear the tab bar.
            scroll.fullScroll(View.FOCUS_DOWN)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(onScreen())
            settings.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The click must start SettingsActivity once the row is in view.
            assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        } finally {
            server.stop()
        }
    }
}
