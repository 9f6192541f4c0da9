/*
 * Gives the ViewModelStore of the lazily resolved owner; the owner is produced once, on the first
 * call.
 */
package com.obrodex.planner.enter.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProviderAlt(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
