package com.obrodex.planner.enter.fragment

import android.os.Looper
import app.user.session.UserManager
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.module.user.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Logged out: the customer tab asks for login first; the mine tab opens and its shortcut row opens login. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Test
    fun loggedOutCustomerTabAsksForLoginAndMineTabOpensLogin() {
        UserManager.currentUser?.let { UserManager.removeUser(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.viewBinding.bottomBarTab.tabThree.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.supportFragmentManager.fragments.none { it is CustomerFragment })

        activity.viewBinding.bottomBarTab.tabFour.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val mine = activity.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first()
        mine.viewBinding.shortcutRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LoginActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
