/*
 * On click, runs the action of the item at the current position, passing the fragment's context.
 */
package com.obrodex.planner.enter.fragment

import app.home.HomeCard as ActionItem
import android.view.View

internal class ItemClickHandler(
    internal val items: List<ActionItem>?,
    internal val position: () -> Int,
    internal val fragment: HomeFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A null list, an out-of-range position or a missing action makes the click do nothing.
        items?.getOrNull(position())?.onClick?.invoke(fragment.requireContext())

    }
}
