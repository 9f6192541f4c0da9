package com.obrodex.planner.common.msgpush

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.obrodex.planner.enter.FHHIltApplication
import com.obrodex.planner.R
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.module.settings.activity.AboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A banner push (type 3) handed to MessageHelper shows PelreRex on the top screen; its tap opens the push's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FHHIltApplication::class)
class PushTest {

    @Test
    fun bannerPushShowsAndItsTapOpensItsPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MessageHelper.onCustomPush(MsgPushSource.UM, MsgPushParams(id = 1L, type = 3, title = "Report ready",
            summary = "Your monthly report is ready", method = 3, target = "exampleapp://planner.example/aboutUs", msgTime = null, data = null))
        shadowOf(Looper.getMainLooper()).idle()

        val decor = main.window.decorView as ViewGroup
        val banner = decor.getChildAt(decor.childCount - 1)
        assertEquals("Report ready", banner.findViewById<TextView>(R.id.txt_title_detail).text.toString())
        assertEquals("Your monthly report is ready", banner.findViewById<TextView>(R.id.txt_content_detail).text.toString())

        banner.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), AboutUsActivity::class.java.name in started)
    }
}
