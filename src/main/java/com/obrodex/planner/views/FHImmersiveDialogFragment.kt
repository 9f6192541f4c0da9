/*
 * Frameless dialog fragment base class that applies immersive status bar styling and sets the
 * status bar and navigation bar icon styles to suit the theme. All values are fixed when the
 * instance is created, with dark mode checked against the application context. Subclasses change
 * them by overriding the open getters, which onViewCreated reads once the view exists.
 */
package com.obrodex.planner.views

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.image.ResourceHelper
import com.obrodex.planner.R
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.common.SkinManager
import com.obrodex.stock.utils.StatusBarUtils

open class FHImmersiveDialogFragment : DialogFragment() {

    /**
     * Evaluated once per instance, so switching theme while the fragment is alive does not update
     * the bar styles.
     */
    private val isDark = SkinManager.isDarkModeActive(BaseApplication.getInstance())
    private val statusBarColor: Int = ResourceHelper.getColor(R.color.dialog_status_bar)
    private var topOffset = 0
    /**
     * Light bars are used only when dark mode is off.
     */
    private val lightStatusBar = !isDark
    private val lightNavBar = !isDark

    open fun isLightStatusBar() = lightStatusBar

    open fun getStatusBarColor() = statusBarColor

    open fun getTopOffset() = topOffset

    open fun isLightNavBar() = lightNavBar

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.ImmersiveDialog)
        super.onCreate(savedInstanceState)
        setCancelable(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early when there is no dialog window, skipping all bar styling.
        val window = dialog?.window ?: return
        StatusBarUtils.applyImmersive(window, getTopOffset(), getStatusBarColor(), true)
        StatusBarUtils.applyStatusBarStyle(window, isLightStatusBar(), isLightNavBar())
    }


}
