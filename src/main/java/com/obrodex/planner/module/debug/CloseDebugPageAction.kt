/*
 * Marks the debug page hidden, shows a short toast, then finishes the held DebugActivity, in that
 * order.
 */
package com.obrodex.planner.module.debug

import com.obrodex.planner.utils.tip.Tip

internal class CloseDebugPageAction(
    private val activity: DebugActivity,
) : () -> Unit {

    override fun invoke() {
        DebugActivity.setDebugVisible(false)
        Tip.toastShortDefault("调试页面已关闭")
        activity.finish()
    }
}
