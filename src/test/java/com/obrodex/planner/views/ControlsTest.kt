/*
 * Robolectric tests that drive the app's real screens and custom radio widgets by clicking views
 * and then draining the main looper, so posted work has run before anything is asserted. Before
 * each test and after it, the user is logged out, so every test starts logged out whatever ran
 * earlier in the JVM. The tap helper sleeps before each click because the title bar drops clicks
 * that come within 500 ms of the last one by real time, which a paused Robolectric clock cannot
 * skip. The three tests cover the settings debug unlock, the favourite-stock empty view before and
 * after login, and single-checked radio groups.
 */
package com.obrodex.planner.views

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.user.session.UserManager
import com.obrodex.planner.R
import com.obrodex.planner.common.user.UserInfo
import com.obrodex.planner.module.debug.DebugActivity
import com.obrodex.planner.module.news.activity.NewsCommonActivity
import com.obrodex.planner.module.news.fragment.NewsCommonFragment
import com.obrodex.planner.module.settings.activity.SettingsActivity
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.user.activity.LoginActivity
import com.obrodex.planner.views.commmon_menu.CommonMenuItemWithRadioButton
import com.obrodex.planner.views.commmon_menu.CommonMenuItemWithTipAndRadioButton
import com.obrodex.planner.views.commmon_menu.CommonMenuWithRadioGroup
import com.obrodex.planner.views.commmon_menu.CommonMenuWithTipRadioGroup
import com.obrodex.planner.views.sort_radio.SortRadioButton
import com.obrodex.planner.views.sort_radio.SortRadioGroup
import com.obrodex.planner.views.tab_radio.TabRadioButton
import com.obrodex.planner.views.tab_radio.TabRadioGroup
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's own controls as its screens use them. */
@RunWith(RobolectricTestRunner::class)
class ControlsTest {

    /**
     * needNotifyServer = false keeps logout from sending a request, and runBlocking holds the test
     * thread until logout returns.
     */
    @Before @After // another test class in this JVM may have left its user logged in
    fun logout() = runBlocking { UserUtils.logout(needNotifyServer = false) }

    /** Taps [view] [times] times, each after the title bar's 500 ms click interval (wall-clock time in the app's code). */
    private fun tap(view: View, times: Int = 1) = repeat(times) {
        // 510 rather than 500 leaves a 10 ms margin, so no tap lands inside the interval. The
        // 12-tap unlock therefore takes about 6 s.
        Thread.sleep(510)
        view.performClick()
        // Runs whatever the click posted, so the next tap or assertion sees the settled state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun settingsTitleBarUnlocksTheDebugItemAndItsBackButtonClosesTheScreen() {
        // setup() takes the activity through create, start and resume, so its views are bound and
        // shown.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val bar = activity.viewBinding.titleBar
        // The starting visibility is read rather than assumed, because the unlock toggles the
        // debug item instead of setting it.
        val before = activity.viewBinding.secondMenuItem.visibility

        // the unlock: 3 taps on the title, 4 on the right button, 5 more on the title
        tap(bar.tvTitle, 3)
        tap(bar.tvRight1, 4)
        tap(bar.tvTitle, 5)
        val after = activity.viewBinding.secondMenuItem.visibility
        // The item must change either way, which proves the 12-tap sequence was taken as the
        // unlock.
        assertNotEquals(before, after)
        // Shown visibility must agree with DebugActivity's own flag: VISIBLE when it is set, GONE
        // when it is not.
        assertEquals(if (DebugActivity.isDebugVisible()) View.VISIBLE else View.GONE, after)
        // Puts the flag back to its value before the test, so later tests see the same starting
        // point.
        DebugActivity.setDebugVisible(before == View.VISIBLE)

        // One tap on the left button.
        tap(bar.tvLeft1)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun favStockEmptyViewAsksForALoginThenShowsNoNews() {
        val controller = Robolectric.buildActivity(NewsCommonActivity::class.java).setup()
        val activity = controller.get()
        // The "fav_stock" list is the one whose empty view depends on whether a user is logged in.
        val fragment = NewsCommonFragment.newInstance("fav_stock")
        // commitNow runs the transaction at once, so the fragment's viewBinding exists by the next
        // line.
        activity.supportFragmentManager.beginTransaction().replace(R.id.G1, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val empty = fragment.viewBinding.emptyView

        // Logged out (see logout above), the empty view shows the not-logged-in text, and its
        // layout is shown as the login action.
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(activity.getString(R.string.empty_not_login), empty.viewBinding.titleText.text.toString())
        assertEquals(View.VISIBLE, empty.viewBinding.layout.visibility)
        empty.viewBinding.layout.performClick()
        // nextStartedActivity takes the intent the click started. The `!!` fails the test if the
        // click started nothing.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // logged in (no server here): back on the page the empty view has no news and no login action
        UserManager.updateUser(UserInfo().apply {
            uin = 10001L; session = "s"; rndkey = "k"
            // Expiry is one hour after server time, so the session counts as live.
            sessionExpire = UserUtils.getServerTimeMillis(false) + 3_600_000
        }, true)
        shadowOf(Looper.getMainLooper()).idle() // the login event comes on the main looper
        // Passes the activity through pause and resume, after which the page shows its logged-in
        // empty state.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(activity.getString(R.string.empty_fav_stock), empty.viewBinding.titleText.text.toString())
        // GONE layout: once logged in, the empty view offers no login action.
        assertEquals(View.GONE, empty.viewBinding.layout.visibility)
    }

    @Test
    fun radioGroupsKeepExactlyOneChecked() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Adds three freshly made children to the group, makes it the content view, then taps
        // child 0 and child 2 twice. It returns each child's checked flag in order. The expected
        // [false, false, true] means the last tap moved the check to the last child, and a repeat
        // tap left it checked.
        fun <B : View> group(group: ViewGroup, make: () -> B, checked: (B) -> Boolean): List<Boolean> {
            // Each child gets a unique id because the groups report and track the checked child by
            // id.
            val items = List(3) { make().apply { id = View.generateViewId() } }
            items.forEach { group.addView(it) }
            // Each call replaces the previous group as the content, so only one group is attached
            // at a time.
            activity.setContentView(group)
            listOf(0, 2, 2).forEach { items[it].performClick() }
            return items.map(checked)
        }
        val oneChecked = listOf(false, false, true)

        val tabs = TabRadioGroup(activity)
        var tabLabel: String? = null
        tabs.tabChangeListener = { _, label -> tabLabel = label }
        // The counter names the tabs tab0, tab1 and tab2 in the order they are made.
        var n = 0
        assertEquals(oneChecked, group(tabs, { TabRadioButton(activity).apply { text = "tab${n++}" } }) { it.isChecked })
        assertEquals("tab2", tabs.getCheckedLabel())
        // The change listener heard the same label the group reports.
        assertEquals("tab2", tabLabel)

        val sorts = SortRadioGroup(activity)
        assertEquals(oneChecked, group(sorts, { SortRadioButton(activity) }) { it.isChecked })
        assertEquals(SortRadioButton.SORT_STATE_ASC, sorts.getSortType()) // the second tap on a sorted column turns it round
        // The first column, checked earlier, goes back to no sort once another is checked.
        assertEquals(SortRadioButton.SORT_STATE_NONE, (sorts.getChildAt(0) as SortRadioButton).getSortType())

        val menu = CommonMenuWithRadioGroup(activity)
        assertEquals(oneChecked, group(menu, { CommonMenuItemWithRadioButton(activity) }) { it.isChecked() })
        // checkedId is the id of the third child, the one last tapped.
        assertEquals(menu.getChildAt(2).id, menu.checkedId)

        val tipMenu = CommonMenuWithTipRadioGroup(activity)
        assertEquals(oneChecked, group(tipMenu, { CommonMenuItemWithTipAndRadioButton(activity) }) { it.isChecked() })
        assertEquals(tipMenu.getChildAt(2).id, tipMenu.checkedId)
    }
}
