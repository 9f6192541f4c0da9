/*
 * Shows a PelreRex push banner while a plain activity is on top. It checks that the banner lands
 * on that activity's decor view with the given title and content, and that a tap runs the click
 * listener once and removes the banner.
 */
package pelrerex

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.obrodex.base.TestApplication
import com.obrodex.planner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class PelreRexTest {

    @Test
    fun showsThePushBannerOnTheTopActivityAndItsTapRunsTheTarget() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var opened = 0
        PelreRex().show(PelreRexData("New message", "Your report is ready", clickListener = { opened++ }))
        // Lets the posted show run before the decor view is inspected.
        shadowOf(Looper.getMainLooper()).idle()

        val decor = activity.window.decorView as ViewGroup
        // The banner is the decor view's last child, added over the activity's content.
        val banner = decor.getChildAt(decor.childCount - 1)
        assertEquals("New message", banner.findViewById<TextView>(R.id.txt_title_detail).text.toString())
        assertEquals("Your report is ready", banner.findViewById<TextView>(R.id.txt_content_detail).text.toString())

        banner.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, opened)
        // After the tap the banner has no parent, so it was taken off the window.
        assertNull(banner.parent)
    }
}
