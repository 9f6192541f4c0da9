/*
 * Calls the wrapped producer anew on each invocation, caching nothing itself.
 */
package com.obrodex.planner.enter.fragment

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = producer()
}
