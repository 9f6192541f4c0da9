/*
 * Refreshes user info once right away, then again after each configured wait, looping until the
 * calling coroutine is cancelled.
 */
package com.obrodex.planner.enter.fragment

import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.module.user.UserUtils
import kotlinx.coroutines.delay

internal class PollingUserInfoCoroutine {

    suspend operator fun invoke() {
        UserUtils.refreshUserInfo()

        // The polling interval is configured in seconds.
        while (true) {
            // The interval is read anew each round, so a changed setting applies to the next wait;
            // a value of 5 gives 5000 ms.
            delay(GlobalSettingManager.globalParameters.auth_query_freq * 1000L)
            UserUtils.refreshUserInfo()
        }
    }
}
