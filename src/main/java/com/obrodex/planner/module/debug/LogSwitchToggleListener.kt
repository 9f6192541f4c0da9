/*
 * Applies the main log switch: it stores the flag in AppConfig, then shows or hides the two
 * dependent rows and sets network and sensor logging to match.
 */
package com.obrodex.planner.module.debug

import android.view.View
import app.bus.AppConfig
import app.log.AppLogger
import com.obrodex.planner.databinding.LayoutLogSwitchBinding

internal class LogSwitchToggleListener(
    private val binding: LayoutLogSwitchBinding,
    private val activity: DebugActivity,
) : (Boolean?) -> Unit {

    override fun invoke(isOpen: Boolean?) {
        // A null value leaves every flag and view unchanged.
        if (isOpen == null) return
        AppConfig.isLogOpen = isOpen
        // Example: true shows both rows and turns on network and sensor logging; false hides them
        // and turns both off.
        if (isOpen) {
            binding.apply {
                itemTwo.visibility = View.VISIBLE
                itemThree.visibility = View.VISIBLE
            }
            AppConfig.isNetworkLogOpen = true
            AppConfig.isSensorLogOpen = true
        } else {
            binding.apply {
                itemTwo.visibility = View.GONE
                itemThree.visibility = View.GONE
            }
            AppConfig.isNetworkLogOpen = false
            AppConfig.isSensorLogOpen = false
        }
        // Logs the value read back from AppConfig, not the argument.
        AppLogger.info(activity.tag, "switchLogOpen=${AppConfig.isLogOpen}")
    }
}
