/*
 * Commits the fragment transaction held in a shared atomic reference, immediately and allowing
 * state loss, when invoked as a suspend function.
 */
package com.obrodex.planner.enter.activity

import androidx.fragment.app.FragmentTransaction
import java.util.concurrent.atomic.AtomicReference

internal class CommitTransactionCoroutine(private val transaction: AtomicReference<FragmentTransaction?>) : suspend () -> Unit {
    override suspend fun invoke() {
        // The reference must be set before invocation, since a null value makes the !! throw.
        transaction.get()!!.commitNowAllowingStateLoss()
    }
}
