/*
 * Supplies CreationExtras for building a ViewModel, preferring the explicit producer's non-null
 * result, then the owner's default extras, else empty extras.
 */
package com.obrodex.planner.enter.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
  private val extrasProducer: (() -> CreationExtras?)?,
  private val ownerProducer: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

  override fun invoke(): CreationExtras {
    extrasProducer?.invoke()?.let {
      return it
    }
    // Reached only when the producer is absent or returns null, so only then does this force the
    // owner Lazy.
    val owner: ViewModelStoreOwner = ownerProducer.value
    return (owner as? HasDefaultViewModelProviderFactory)
      ?.defaultViewModelCreationExtras
      ?: CreationExtras.Empty
  }

}
