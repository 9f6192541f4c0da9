/*
 * Passes the value to setPushMsgPopEnabled; it must not be null, because !! throws.
 */
package com.obrodex.planner.module.debug

internal object DebugBooleanSettingHandler : (Boolean?) -> Unit {

    override fun invoke(open: Boolean?) {
        DebugActivity.setPushMsgPopEnabled(open!!)
    }
}
