package com.obrodex.planner.views

import android.content.Context
import thirdparty.ShareFlow
import tracking.SensorManager
import tracking.named
import tracking.withChannel
import tracking.withTrackViewName

/**
 * 分享到微信朋友圈
 */
internal class WeChatMomentsShareAction(
    private val shareBuilder: ShareFlow.Builder,
    private val trackViewName: String
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        shareBuilder
            .channel("wx")
            .setMode(1)
            .build()
            .share()
        SensorManager.event("event_widget_click")
            .withTrackViewName(trackViewName)
            .withChannel("微信朋友圈")
            .named("分享渠道点击").send()
    }
}
