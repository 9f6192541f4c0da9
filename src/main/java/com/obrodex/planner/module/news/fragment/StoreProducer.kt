/*
 * Returns the ViewModelStore of the lazily resolved owner, computing the owner only on the first
 * call.
 */
package com.obrodex.planner.module.news.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProducer(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
