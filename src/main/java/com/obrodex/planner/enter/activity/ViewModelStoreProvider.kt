/*
 * Returns the activity's ViewModel store on each invocation, for lazy ViewModel lookups.
 */
package com.obrodex.planner.enter.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return this.activity.viewModelStore
    }
}
