/*
 * Picks the ViewModel factory at call time: the lazily resolved owner's default factory when the
 * owner provides one, else the fragment's own default factory.
 */
package com.obrodex.planner.enter.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactory(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    /**
     * First access to ownerLazy.value resolves the owner; later calls reuse it, while the factory
     * lookup repeats each call.
     */
    override fun invoke(): ViewModelProvider.Factory =
        ownerLazy.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
}
