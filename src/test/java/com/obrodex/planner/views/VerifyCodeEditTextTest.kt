/*
 * Robolectric tests of VerifyCodeEditText: digits go into its first child, an EditText. The
 * completion listener fires once six are in, and children 1 to 6 are the per-digit boxes.
 */
package com.obrodex.planner.views

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import app.ui.InputCompleteListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VerifyCodeEditTextTest {

    @Test
    fun reportsTheCodeOnceAllSixDigitsAreTyped() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = VerifyCodeEditText(activity)
        val completed = mutableListOf<String>()
        view.setInputCompleteListener(object : InputCompleteListener {
            override fun onInputComplete(content: String) {
                completed.add(content)
            }
        })
        // Typing goes into child 0, the input that feeds the boxes.
        val input = view.getChildAt(0) as EditText

        "12345".forEach { input.append(it.toString()) }
        // Five digits are not a full code, so nothing is reported yet.
        assertEquals(emptyList<String>(), completed)
        assertEquals("12345", view.getContent())

        input.append("6")
        // The sixth digit reports the whole code once.
        assertEquals(listOf("123456"), completed)
    }

    @Test
    fun clearingTheTypedCodeEmptiesEveryBox() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = VerifyCodeEditText(activity)
        val input = view.getChildAt(0) as EditText
        "123456".forEach { input.append(it.toString()) }

        input.text.clear()
        // Clearing the input leaves each of the six boxes (children 1 to 6) with empty text.
        assertEquals(List(6) { "" }, (1..6).map { (view.getChildAt(it) as TextView).text.toString() })
    }
}
