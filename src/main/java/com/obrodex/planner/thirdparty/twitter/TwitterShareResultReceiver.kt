/*
 * Turns tweet-composer broadcast actions into "twitter" callback events. Upload success goes to
 * onSuccess, a cancelled compose to onStart, and upload failure to onFailure with code 1.
 */
package com.obrodex.planner.thirdparty.twitter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import thirdparty.ThirdPartyCallback

class TwitterShareResultReceiver : BroadcastReceiver() {
    private var listener: ThirdPartyCallback? = null
    override fun onReceive(context: Context?, intent: Intent?) {
        // The broadcast is reported to the analytics SDK before it is dispatched.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        // A null intent, or any other action, triggers no callback.
        when (intent?.action) {
            "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS" -> listener?.onSuccess("twitter")
            "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL" -> listener?.onStart(
                "twitter"
            )
            "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE" -> listener?.onFailure(
                "twitter", 1, null
            )
        }
    }
}
