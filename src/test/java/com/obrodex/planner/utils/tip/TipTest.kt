package com.obrodex.planner.utils.tip

import android.app.Activity
import android.view.View
import com.obrodex.planner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TipTest {

    @Test
    fun showDialogRunsThePositiveActionAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val clicks = mutableListOf<String>()
        val dialog = Tip.showDialog(
            activity, "Title", "Body",
            positiveButtonText = "OK", onPositiveButtonClick = { clicks.add("ok") },
            negativeText = "Cancel", negativeClickListener = { clicks.add("cancel") }
        )!!
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.dialog_positive).performClick()
        assertEquals(listOf("ok"), clicks)
        assertFalse(dialog.isShowing)
    }
}
