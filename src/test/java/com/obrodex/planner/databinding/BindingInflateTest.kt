/*
 * Inflates generated bindings under a plain Application, using an AppCompat light theme.
 * ActivityMainBinding is checked together with its included bottom bar.
 * ItemBottomSheetShareBindingImpl is bound to a ShareBottomSheetItem whose title and click lambda
 * are checked.
 */
package com.obrodex.planner.databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.ShareBottomSheetItem
import com.obrodex.planner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {
    /**
     * A getter, so each use builds a new themed inflater. The AppCompat theme lets AppCompat
     * widgets in these layouts inflate.
     */
    private val inflater: LayoutInflater
        get() = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light))

    @Test
    fun viewBindingInflatesThroughTheObfuscatedLayoutNameAndItsInclude() {
        val binding = ActivityMainBinding.inflate(inflater)
        // The root and the container field must be the very same view object.
        assertTrue(binding.root === binding.container)
        assertEquals(R.id.v, binding.bottomBarTab.root.id)
        // The first tab sits directly inside the bar's group.
        assertTrue(binding.bottomBarTab.tabOne.parent === binding.bottomBarTab.group)
    }

    @Test
    fun dataBindingImplFindsItsTaggedViewsAndBindsTheItem() {
        var clicked = false
        val root = inflater.inflate(R.layout.item_bottom_sheet_share, null)
        // The implementation is built directly over an already inflated root, with null as its
        // first argument.
        val binding = ItemBottomSheetShareBindingImpl(null, root)
        binding.setItem(ShareBottomSheetItem("WeChat", null) { clicked = true })
        // Bindings are applied on the next frame unless executePendingBindings runs them now, so
        // the title is set before the check.
        binding.executePendingBindings()
        assertEquals("WeChat", binding.title.text.toString())
        // A click on the root must reach the item's lambda.
        binding.root.performClick()
        assertTrue(clicked)
    }
}
