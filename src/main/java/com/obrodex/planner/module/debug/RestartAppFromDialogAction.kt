package com.obrodex.planner.module.debug

import com.jakewharton.processphoenix.ProcessPhoenix

internal class RestartAppFromDialogAction(
    private val activity: DebugActivity,
) : () -> Unit {

    override fun invoke() {
        ProcessPhoenix.triggerRebirth(activity)
    }
}
