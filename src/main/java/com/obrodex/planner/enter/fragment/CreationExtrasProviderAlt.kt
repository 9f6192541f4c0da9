/*
 * Builds CreationExtras on each call, preferring the producer when one was given, else the owner's
 * default extras if it implements HasDefaultViewModelProviderFactory, else CreationExtras.Empty.
 */
package com.obrodex.planner.enter.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProviderAlt(
    private val producer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A present producer always returns here; the lazy owner is resolved only when no producer
        // exists.
        producer?.invoke()?.let { return it }
        return ownerLazy.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
