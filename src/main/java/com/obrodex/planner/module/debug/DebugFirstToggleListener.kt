/*
 * Web debugging is turned on only for true; null and false turn it off.
 */
package com.obrodex.planner.module.debug

internal object DebugFirstToggleListener : (Boolean?) -> Unit {

    override fun invoke(open: Boolean?) {
        DebugActivity.setWebDebuggable(open == true)
    }
}
