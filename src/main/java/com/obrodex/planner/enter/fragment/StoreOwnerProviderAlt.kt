/*
 * Forwards every call to the producer and returns its owner without keeping it.
 */
package com.obrodex.planner.enter.fragment

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProviderAlt(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = producer()
}
