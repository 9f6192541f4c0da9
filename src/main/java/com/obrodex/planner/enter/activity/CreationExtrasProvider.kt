/*
 * Supplies ViewModel creation extras, preferring the optional producer's result and otherwise the
 * activity's defaults.
 */
package com.obrodex.planner.enter.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = if (this.extrasProducer == null) null else this.extrasProducer.invoke()
        // Covers both a missing producer and a producer that returns null.
        if (extras == null) {
            return this.activity.defaultViewModelCreationExtras
        }
        return extras
    }
}
