/*
 * Supplies the ViewModelStore of the lazily resolved owner, forcing the Lazy on the first call.
 */
package com.obrodex.planner.enter.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreFromOwnerC(internal val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
