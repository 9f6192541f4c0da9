/*
 * Wraps a Google sign-in client as a platform session, and clear leaves it untouched.
 */
package com.obrodex.planner.thirdparty.google

import com.google.android.gms.auth.api.signin.GoogleSignInClient
import thirdparty.ThirdPartySession

class GoogleSignInSession(private var client: GoogleSignInClient?) : ThirdPartySession {

    override fun clear() {
    }
}
