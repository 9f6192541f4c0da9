/*
 * Yields the activity's default ViewModel factory, reading it on each invocation rather than
 * caching it.
 */
package com.obrodex.planner.enter.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return this.activity.defaultViewModelProviderFactory
    }
}
