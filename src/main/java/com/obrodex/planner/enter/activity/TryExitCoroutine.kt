/*
 * Clears everything held by SingleManager when invoked as a suspend function with a scope.
 */
package com.obrodex.planner.enter.activity

import app.bus.SingleManager
import kotlinx.coroutines.CoroutineScope

internal class TryExitCoroutine() : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SingleManager.clearAll()
    }
}
