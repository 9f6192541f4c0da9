/*
 * Returns the fragment it was constructed with on every call, as a producer function.
 */
package com.obrodex.planner.enter.fragment

import androidx.fragment.app.Fragment

class FragmentReturner(internal val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
