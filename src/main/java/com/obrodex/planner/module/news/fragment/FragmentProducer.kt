/*
 * Wraps one fixed Fragment as a no-argument function that always returns it.
 */
package com.obrodex.planner.module.news.fragment

import androidx.fragment.app.Fragment

class FragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
