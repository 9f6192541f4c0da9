/*
 * Provides an Espresso idling resource whose idle flag is fixed at construction from initialValue
 * and reported by isIdleNow; the registered callback is only stored.
 */
package com.obrodex.planner.utils

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicBoolean

class FHIdlingResource(initialValue: Boolean = true) : IdlingResource {

    private val idle:AtomicBoolean = AtomicBoolean(initialValue)

    @Volatile
    private lateinit var callback:IdlingResource.ResourceCallback

    override fun getName(): String {
        // Appending the instance's toString gives each instance its own name, even though every
        // instance shares the class name.
        return FHIdlingResource::class.java.name + "-" + this
    }

    override fun isIdleNow(): Boolean {
        return idle.get()
    }

    /**
     * Stores the callback used for the transition from busy to idle.
     */
    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback) {
        this.callback = callback
    }
}
