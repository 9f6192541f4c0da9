/*
 * Adapts a plain function into a LiveData Observer that forwards each changed value to it.
 */
package com.obrodex.planner.enter.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; equal to any other adapter wrapping an equal function
internal class LiveDataFunctionObserver(private val function: (Any) -> Unit) : Observer<Any>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        var result = false
        // Any Observer that is also a FunctionAdapter is compared by its delegate, whatever its
        // concrete class.
        if (other is Observer<*> && other is FunctionAdapter) {
            result = this.getFunctionDelegate() == other.getFunctionDelegate()
        }
        return result
    }

    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    /**
     * The hash comes from the same delegate, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any) {
        this.function.invoke(value)
    }
}
