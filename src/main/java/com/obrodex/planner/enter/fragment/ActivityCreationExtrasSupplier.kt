/*
 * Supplies CreationExtras for a view model lookup: a non-null result from the caller's producer
 * wins, otherwise the host activity's default extras are used.
 */
package com.obrodex.planner.enter.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasSupplier(
    internal val extrasProducer: (() -> CreationExtras)?,
    internal val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // requireActivity throws when the fragment has no activity.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
