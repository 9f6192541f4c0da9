package com.obrodex.planner.views

import android.content.Context
import app.image.ShareHelper
import com.obrodex.stock.utils.getActivity
import thirdparty.ShareFlow
import tracking.SensorManager
import tracking.named
import tracking.withChannel
import tracking.withTrackViewName

/**
 * 更多方式分享
 */
internal class MoreShareAction(
    private val shareBuilder: ShareFlow.Builder,
    private val trackViewName: String
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        context.getActivity()?.let { activity ->
            when {
                shareBuilder.bitmap != null -> {
                    ShareHelper.shareBitmap(activity, null, shareBuilder.bitmap!!)
                }

                shareBuilder.imageFile != null -> {
                    ShareHelper.shareImage(activity, shareBuilder.imageFile!!)
                }

                shareBuilder.text != null -> {
                    ShareHelper.shareText(activity, shareBuilder.text!!)
                }
            }
        }
        shareBuilder.callback?.onShare("more")
        SensorManager.event("event_widget_click")
            .withTrackViewName(trackViewName)
            .withChannel("更多")
            .named("分享渠道点击")
            .send()
    }
}
