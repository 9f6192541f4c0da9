/*
 * Offers a factory for navigation directions that carry only a fixed action id and no arguments.
 */
package com.obrodex.planner.module.user.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obrodex.planner.R

class UserFragmentDirections private constructor() {
    companion object {
        fun actionOnlyNav(): NavDirections = ActionOnlyNavDirections(R.id.h)
    }
}
