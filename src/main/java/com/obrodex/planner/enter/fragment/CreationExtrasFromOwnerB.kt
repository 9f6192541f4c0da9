/*
 * Resolves CreationExtras for a view model in three steps: a non-null result from the caller's
 * producer wins, then the owner's default extras, then CreationExtras.Empty when the owner has no
 * default factory.
 */
package com.obrodex.planner.enter.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasFromOwnerB(
    internal val extrasProducer: (() -> CreationExtras)?,
    internal val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // Reading value forces the lazy owner, but only on this fallback path.
        val owner: ViewModelStoreOwner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
