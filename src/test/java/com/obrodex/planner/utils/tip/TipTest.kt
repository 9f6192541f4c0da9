/*
 * Checks Tip's dialogs and status popup. The positive button runs its action and closes the
 * dialog, a second popup after the first has closed itself raises no error and leaves one
 * StateWindow, and destroying an activity closes only that activity's message dialog.
 */
package com.obrodex.planner.utils.tip

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import com.obrodex.planner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TipTest {

    @Test
    fun showDialogRunsThePositiveActionAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val clicks = mutableListOf<String>()
        // showDialog returns a nullable dialog; !! makes a missing one fail here.
        val dialog = Tip.showDialog(
            activity, "Title", "Body",
            positiveButtonText = "OK", onPositiveButtonClick = { clicks.add("ok") },
            negativeText = "Cancel", negativeClickListener = { clicks.add("cancel") }
        )!!
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.dialog_positive).performClick()
        // Only the positive action ran; the negative one was not called.
        assertEquals(listOf("ok"), clicks)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aStatusPopupThatClosedItselfIsNotRemovedAgainByTheNext() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val crashes = mutableListOf<Throwable>() // on a device an uncaught error on the main thread ends the app
        // Errors thrown on this thread while the popups are removed are collected here, so the
        // flow runs to its end.
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        val first = Tip.createActivityToast(activity, "Saved")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // it closes itself after 2 s
        val second = Tip.createActivityToast(activity, "Saved again")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(emptyList<Throwable>(), crashes)
        assertNotSame(first, second)
        // Exactly one StateWindow root stays, the second popup's, since the first was removed only
        // once.
        assertEquals(1, WindowManagerGlobal.getInstance().viewRootNames.count { it.startsWith("StateWindow") })
    }

    @Test
    fun closingAnActivityClosesItsOwnMessageDialogOnly() {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        // Each dialog belongs to a different activity.
        val firstDialog = Tip.showMessage(first.get(), "Title", "One")!!
        val secondDialog = Tip.showMessage(second.get(), "Title", "Two")!!

        // Destroying the first activity must dismiss its dialog and leave the other one showing.
        first.destroy()
        assertFalse(firstDialog.isShowing)
        assertTrue(secondDialog.isShowing)
    }
}
