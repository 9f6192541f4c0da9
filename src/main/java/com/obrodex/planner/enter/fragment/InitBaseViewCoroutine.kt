/*
 * Coroutine body that asks the home fragment to refresh its data; the scope argument is not used.
 */
package com.obrodex.planner.enter.fragment

import kotlinx.coroutines.CoroutineScope

internal class InitBaseViewCoroutine(internal val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.updateHomeData()
    }
}
