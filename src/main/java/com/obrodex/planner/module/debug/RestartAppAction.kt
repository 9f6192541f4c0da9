/*
 * Calls ProcessPhoenix.triggerRestart with the held DebugActivity whenever it is invoked.
 */
package com.obrodex.planner.module.debug

import com.jakewharton.processphoenix.ProcessPhoenix

internal class RestartAppAction(
    private val activity: DebugActivity,
) : () -> Unit {

    override fun invoke() {
        ProcessPhoenix.triggerRebirth(activity)
    }
}
