/*
 * Adapts a producer of a ViewModelStoreOwner subtype into a plain ViewModelStoreOwner function,
 * calling the producer on each invocation.
 */
package com.obrodex.planner.module.news.fragment

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer<out T>(
    private val producer: () -> T
) : () -> ViewModelStoreOwner where T : ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}
