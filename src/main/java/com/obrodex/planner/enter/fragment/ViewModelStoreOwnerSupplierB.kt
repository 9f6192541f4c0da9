/*
 * Forwards to the wrapped owner producer on every call, so nothing is cached here.
 */
package com.obrodex.planner.enter.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplierB(internal val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
