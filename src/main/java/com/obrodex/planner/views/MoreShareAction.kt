/*
 * Handles the catch-all share entry: it hands the builder's content to ShareHelper through the
 * activity behind the given context, then reports start to the builder's callback and logs a
 * channel click event.
 */
package com.obrodex.planner.views

import android.content.Context
import app.image.ShareHelper
import com.obrodex.stock.utils.getActivity
import thirdparty.ShareDispatcher
import app.analytics.SensorManager
import app.analytics.named
import app.analytics.send
import app.analytics.withChannel
import app.analytics.withTrackViewName

/**
 * 更多方式分享
 */
internal class MoreShareAction(
    private val shareBuilder: ShareDispatcher.Builder,
    private val trackViewName: String
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        // If the context yields no activity, nothing is shared, yet the callback and the analytics
        // event below still run.
        context.getActivity()?.let { activity ->
            when {
                // Content is chosen in the order bitmap, image file, then text, and only the first
                // non-null one is shared; with none of them set, nothing is shared.
                shareBuilder.getBitmap() != null -> {
                    ShareHelper.shareBitmap(activity, null, shareBuilder.getBitmap()!!)
                }

                shareBuilder.getImageFile() != null -> {
                    ShareHelper.shareImage(activity, shareBuilder.getImageFile()!!)
                }

                shareBuilder.getMoreText() != null -> {
                    ShareHelper.shareText(activity, shareBuilder.getMoreText()!!)
                }
            }
        }
        shareBuilder.getCallback()?.onStart("more")
        SensorManager.event("event_widget_click")
            .withTrackViewName(trackViewName)
            .withChannel("更多")
            .named("分享渠道点击")
            .send()
    }
}
