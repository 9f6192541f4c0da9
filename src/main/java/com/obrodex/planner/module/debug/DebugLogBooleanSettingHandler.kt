/*
 * Passes the value to setForceVerifyCaptcha; it must not be null, because !! throws.
 */
package com.obrodex.planner.module.debug

internal object DebugLogBooleanSettingHandler : (Boolean?) -> Unit {

    override fun invoke(isForceVerifyTag: Boolean?) {
        DebugActivity.setForceVerifyCaptcha(isForceVerifyTag!!)
    }
}
