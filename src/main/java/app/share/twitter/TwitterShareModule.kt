package app.share.twitter

import android.content.Context
import app.bus.AppConfig
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterConfig
import thirdparty.ThirdPartyKeyData
import thirdparty.ThirdPartyPlatform
import com.twitter.sdk.android.core.TwitterAuthConfig as ConsumerAuthConfig
import com.twitter.sdk.android.core.DefaultLogger as LevelLogger

class TwitterShareModule: ThirdPartyPlatform<TwitterShareHandler, TwitterSessionHolder>() {

    override fun release(context: Context) {
        super.release(context)
    }

    override fun init(context: Context, keyData: ThirdPartyKeyData) {
        val twitterConfig = TwitterConfig.Builder(context)
            .logger(LevelLogger(3))
            .twitterAuthConfig(ConsumerAuthConfig(keyData.key, keyData.secret))
            .debug(AppConfig.isDebug())
            .build()
        //初始化
        Twitter.initialize(twitterConfig)
        setSession( TwitterSessionHolder())
        setConfig( TwitterShareHandler())
        setInitialized(Twitter.getInstance() != null)
    }
}
