package com.obrodex.planner.module.webview.handler

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.image.ResourceHelper
import app.image.ShareHelper
import com.obrodex.planner.R
import com.obrodex.planner.views.ShareBottomSheetDialog
import com.obrodex.stock.base.BaseApplication
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import thirdparty.ShareBuilder

/**
 * 分享对话框处理
 */
internal class ShareDialogCoroutine(
    private val handler: CommandJSEventHandler,
    private val title: String,
    private val desc: String,
    private val shareImage: Bitmap?,
    private val pageUrl: String,
    private val extra: String?,
    private val iconType: String?,
    private val dialogRef: AtomicReference<ShareBottomSheetDialog?>,
    private val showWxSession: Boolean,
    private val showWxMoments: Boolean,
    private val showMoreShareOptions: Boolean,
    private val overlayColorType: String,
    private val callbackId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = handler.host.activity
        val logo = (ResourceHelper.getDrawable(R.drawable.N) as BitmapDrawable).bitmap
        val builder = ShareBuilder.Builder()
            .activity(activity)
            .title(title)
            .desc(desc)
            .bitmap(shareImage)
            .pageUrl(pageUrl)
            .extra(extra)
            .image(logo)//分享logo
            .fileProvider(BaseApplication.getInstance().packageName + ".provider")
            .text(ShareHelper.buildShareText(title ?: desc, desc, pageUrl, null))
            .callback(
                ShareCallback(
                    dialogRef,
                    handler,
                    callbackId
                )
            )
        when (iconType) {
            "wx_session" -> {
                builder.platform("wx").scene(0).build().share()
                return
            }

            "wx_moments" -> {
                builder.platform("wx").scene(1).build().share()
                return
            }

            "dingtalk" -> {
                builder.platform("dingtalk").build().share()
                return
            }

            "facebook" -> {
                builder.platform("facebook").build().share()
                return
            }

            "twitter" -> {
                builder.platform("twitter").build().share()
                return
            }

            else -> {
            }
        }
        val dialog = ShareBottomSheetDialog(
            activity,
            builder = builder,
            title = "H5网页分享",
            showWxSession = showWxSession,
            showWxMoments = showWxMoments,
            showMoreShareOptions = showMoreShareOptions,
            overlayColorType = overlayColorType
        )
        dialog.show()
        dialogRef.set(dialog)
    }
}
