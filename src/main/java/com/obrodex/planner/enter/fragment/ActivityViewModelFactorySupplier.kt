/*
 * Supplies the host activity's default view model factory, read anew on each call, so the fragment
 * must be attached at that moment.
 */
package com.obrodex.planner.enter.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactorySupplier(internal val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
