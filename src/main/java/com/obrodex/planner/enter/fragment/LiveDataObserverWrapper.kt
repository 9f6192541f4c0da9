/*
 * Adapts a plain function to a LiveData Observer, forwarding each changed value to it.
 */
package com.obrodex.planner.enter.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    // Wrappers are equal when they delegate to the same function
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashes the same delegate that equals compares, so two wrappers around one function behave as
     * the same key.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
