/*
 * Wires the Twitter SDK into the ThirdPartyPlatform base. init builds a TwitterConfig from
 * keyData's key and secret, with a debug-level logger and AppConfig's debug flag. It then
 * initializes the SDK and registers a fresh session holder and share handler.
 */
package app.share.twitter

import android.content.Context
import android.util.Log
import app.bus.AppConfig
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterConfig
import thirdparty.ThirdPartyKeyData
import thirdparty.ThirdPartyPlatform
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.DefaultLogger

class TwitterShareModule: ThirdPartyPlatform<TwitterShareHandler, TwitterSessionHolder>() {

    override fun release(context: Context) {
        super.release(context)
    }

    override fun init(context: Context, keyData: ThirdPartyKeyData) {
        val twitterConfig = TwitterConfig.Builder(context)
            .logger(DefaultLogger(Log.DEBUG))
            .twitterAuthConfig(TwitterAuthConfig(keyData.key, keyData.secret))
            .debug(AppConfig.isDebug())
            .build()
        //初始化
        Twitter.initialize(twitterConfig)
        setSession( TwitterSessionHolder())
        setConfig( TwitterShareHandler())
        // This runs after Twitter.initialize, so the instance check reflects the configuration
        // just applied.
        setInitialized(Twitter.getInstance() != null)
    }
}
