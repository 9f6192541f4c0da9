/*
 * Returns the same fragment instance it was built with on every call.
 */
package com.obrodex.planner.enter.fragment

import androidx.fragment.app.Fragment

class FragmentProviderAlt(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
