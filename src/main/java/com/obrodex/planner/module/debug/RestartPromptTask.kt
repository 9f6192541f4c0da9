/*
 * Logs the user out, clears UserManager, then shows a dialog that restarts the app through
 * RestartAppFromDialogAction.
 */
package com.obrodex.planner.module.debug

import app.user.session.UserManager
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.utils.tip.Tip

internal suspend fun restartPromptTask(
    activity: DebugActivity
) {

        UserUtils.logout(needNotifyServer = false)
        UserManager.clearLoggedOnUsers()
        // The restart is wired only to the dialog's first action listener.
        Tip.showDialog(
            activity = activity,
            title = "重新启动提示",
            content = "App运行环境已改变，即将结束运行，点击重启App!",
            action1Listener = RestartAppFromDialogAction(activity)
        )

}
