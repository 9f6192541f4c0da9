/*
 * Shares through the builder with type "wx" and scene 0, then logs a channel click event for the
 * tracked view name.
 */
package com.obrodex.planner.views

import android.content.Context
import thirdparty.ShareDispatcher
import app.analytics.SensorManager
import app.analytics.named
import app.analytics.send
import app.analytics.withChannel
import app.analytics.withTrackViewName

/**
 * 分享到微信
 */
internal class WeChatShareAction(
    private val shareBuilder: ShareDispatcher.Builder,
    private val trackViewName: String
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        // Differs from WeChatMomentsShareAction only in the scene value and the channel label sent
        // with the event.
        shareBuilder
            .setType("wx")
            .setScene(0)
            .build()
            .share()
        SensorManager.event("event_widget_click").withTrackViewName(trackViewName)
            .withChannel("微信")
            .named("分享渠道点击")
            .send()
    }
}
