/*
 * Suspend function object that ignores its scope and logs the current user out, passing false to
 * UserUtils.logout.
 */
package com.obrodex.planner.module.user.viewmodel

import com.obrodex.planner.module.user.UserUtils
import kotlinx.coroutines.CoroutineScope

internal class OnItemClickCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        UserUtils.logout(false)
    }
}
