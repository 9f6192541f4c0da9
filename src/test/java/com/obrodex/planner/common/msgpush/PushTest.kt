/*
 * Feeds custom pushes to the message handler registered with PushAgent and follows each one to a
 * screen. deliver() builds a UMessage whose custom body carries an id, a type, a title, a summary
 * and an app-scheme target. Type 3 shows a banner over the main screen, and clicking it starts the
 * target's page. Type 1 posts a system notification whose tap goes through SchemeActivity to the
 * existing MainActivity. Every step idles the main looper so posted work runs before the checks.
 */
package com.obrodex.planner.common.msgpush

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.obrodex.planner.enter.FHHIltApplication
import com.obrodex.planner.R
import com.obrodex.planner.common.UMengHelper
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.enter.activity.SchemeActivity
import com.obrodex.planner.module.settings.activity.AboutUsActivity
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Custom pushes as the push SDK delivers them, to the message handler that the app registers with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FHHIltApplication::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * id defaults to type, so deliver(3) and deliver(1) carry ids 3 and 1 and msg_ids m3 and m1.
     * Passing id gives a separate message with the same content.
     */
    private fun deliver(type: Int, id: Int = type) = PushAgent.getInstance(app).messageHandler.handleMessage(app, UMessage(JSONObject()
        .put("msg_id", "m$id").put("display_type", "custom").put("body", JSONObject().put("custom",
            """{"id":$id,"type":$type,"title":"Report ready","summary":"Your monthly report is ready","method":3,"target":"exampleapp://planner.example/aboutUs"}"""))))

    /**
     * Drains the started-intent queue, so each call sees only intents started since the previous
     * read.
     */
    private fun startedClasses(activity: android.app.Activity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()

    @Test
    fun bannerPushShowsAndANotificationPushOpensItsPageThroughSchemeActivity() {
        UMengHelper.initUMeng(app) // as the launcher does once the agreement is given
        // The banner needs a live MainActivity to attach to, so the activity is built before any
        // push is delivered.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()

        deliver(3)
        shadowOf(Looper.getMainLooper()).idle()
        val decor = main.window.decorView as ViewGroup
        // The banner is taken as the decor view's last child, the view added most recently over
        // the screen.
        val banner = decor.getChildAt(decor.childCount - 1)
        assertEquals("Report ready", banner.findViewById<TextView>(R.id.txt_title_detail).text.toString())
        assertEquals("Your monthly report is ready", banner.findViewById<TextView>(R.id.txt_content_detail).text.toString())
        // The click must start the target's page, AboutUsActivity.
        banner.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AboutUsActivity::class.java.name in startedClasses(main))

        deliver(1)
        shadowOf(Looper.getMainLooper()).idle()
        // single(): exactly one notification exists at this point, posted by the type 1 push.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Report ready", posted.extras.getString(Notification.EXTRA_TITLE))
        // The saved intent of the content PendingIntent is what a tap would start.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SchemeActivity::class.java.name, tap.component!!.className)
        // SchemeActivity is only created, not fully set up. Its started intent is then handed to
        // the existing MainActivity through newIntent rather than starting a second one.
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java, tap).create().get()
        controller.newIntent(shadowOf(scheme).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        val started = startedClasses(main)
        assertTrue(started.toString(), AboutUsActivity::class.java.name in started)

        // Same type with a new id 11, so a second notification is posted.
        deliver(1, id = 11)
        shadowOf(Looper.getMainLooper()).idle()
        // Collects the key_msg_push extra from each posted notification, one for id 1 and one for
        // id 11.
        val taps = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { shadowOf(it.contentIntent).savedIntent.getStringExtra("key_msg_push") }
        assertEquals(2, taps.distinct().size) // each notification opens its own message
    }
}
