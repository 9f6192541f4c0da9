/*
 * Selects tab 2 of the main activity, but only when a user is logged in.
 */
package com.obrodex.planner.enter.activity

import app.user.session.UserManager

internal class LoginCheckAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // Comparing with true treats a null login state as logged out.
        if (UserManager.isUserLoggedIn == true) {

            MainActivity.updateTabSelectionStatic(this.activity, 2)
        }
    }
}
