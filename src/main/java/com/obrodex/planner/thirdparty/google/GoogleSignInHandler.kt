/*
 * Builds a Google Sign-In client from the key data's client id, asking for an ID token and the
 * email address, and wraps that client as the platform session. Release runs the base release
 * first and then drops the client.
 */
package com.obrodex.planner.thirdparty.google

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import thirdparty.ThirdPartyConfig
import thirdparty.ThirdPartyKeyData
import thirdparty.ThirdPartyPlatform

class GoogleSignInHandler : ThirdPartyPlatform<ThirdPartyConfig, GoogleSignInSession>() {

    private var client: GoogleSignInClient? = null

    override fun release(context: Context) {
        super.release(context)
        client = null
    }

    override fun init(context: Context, keyData: ThirdPartyKeyData) {
        // A null appId skips all setup, so the client, the session and the initialized state stay
        // as they were.
        keyData.appId?.let { clientId ->
            val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build()
            client = GoogleSignIn.getClient(context, gso)
            setSession(GoogleSignInSession(client))
            setInitialized(client != null)
        }
    }
}
