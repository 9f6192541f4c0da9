/*
 * Forwards to the wrapped owner producer on each call, so the owner is not cached here.
 */
package com.obrodex.planner.enter.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplierC(internal val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
