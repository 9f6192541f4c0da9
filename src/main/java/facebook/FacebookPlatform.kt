package facebook

import android.content.Context
import com.facebook.FacebookSdk
import thirdparty.ThirdPartyKeyData
import thirdparty.ThirdPartyPlatform
import thirdparty.ThirdPartySession

/**
 * Sets the Facebook SDK up with the app id (appId) and client token (key) of the key data.
 */
class FacebookPlatform : ThirdPartyPlatform<FacebookSession, ThirdPartySession>() {

    override fun init(context: Context, keyData: ThirdPartyKeyData) {
        keyData.appId?.let { FacebookSdk.setApplicationId(it) }
        keyData.key?.let { FacebookSdk.setClientToken(it) }
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(context.applicationContext)
        setConfig(FacebookSession())
        setInitialized(FacebookSdk.isInitialized())
    }
}
