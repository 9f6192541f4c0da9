/*
 * Global DNS is enabled only for true; null and false both disable it.
 */
package com.obrodex.planner.module.debug

internal object DebugSecondToggleListener : (Boolean?) -> Unit {

    override fun invoke(isEnableGlobalDns: Boolean?) {
        DebugActivity.setGlobalDnsEnabled(isEnableGlobalDns == true)
    }
}
