/*
 * Supplies the host activity's ViewModelStore, so view models obtained through it are shared with
 * that activity.
 */
package com.obrodex.planner.enter.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSupplier(internal val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
