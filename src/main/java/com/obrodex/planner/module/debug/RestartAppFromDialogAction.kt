package com.obrodex.planner.module.debug

internal class RestartAppFromDialogAction(
    private val activity: DebugActivity,
) : () -> Unit {

    override fun invoke() {
        ProcessPhoenix.triggerRestart(activity)
    }
}
