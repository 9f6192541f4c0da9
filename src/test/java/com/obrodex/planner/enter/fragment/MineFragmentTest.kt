package com.obrodex.planner.enter.fragment

import android.os.Looper
import app.navigation.GotoPageHelper
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.module.user.activity.PhoneDirectLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Test
    fun loggedOutMineTabOpensLogin() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        GotoPageHelper.goTo(activity, "/mainMine")
        shadowOf(Looper.getMainLooper()).idle()
        val mine = activity.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first()

        mine.viewBinding.shortcutRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(PhoneDirectLoginActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
