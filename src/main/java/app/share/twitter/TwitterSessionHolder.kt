package app.share.twitter

import com.twitter.sdk.android.core.identity.h_2
import thirdparty.ThirdPartySession

class TwitterSessionHolder :ThirdPartySession {

    private var session: h_2? = null
    override fun clear() {
        session = null
    }

}
