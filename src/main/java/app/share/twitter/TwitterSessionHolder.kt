/*
 * Twitter implementation of ThirdPartySession whose clear() drops the held TwitterAuthClient
 * reference.
 */
package app.share.twitter

import com.twitter.sdk.android.core.identity.TwitterAuthClient
import thirdparty.ThirdPartySession

class TwitterSessionHolder :ThirdPartySession {

    private var session: TwitterAuthClient? = null
    override fun clear() {
        session = null
    }

}
