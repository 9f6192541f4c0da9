/*
 * Builds a ShareDispatcher request from the web page's share data. It then either shares straight
 * to one target or shows a bottom-sheet dialog for the user to choose. Both paths use the same
 * ShareCallback, which holds dialogRef. The dialog is stored in dialogRef only after it is shown,
 * so a direct share never puts a dialog there.
 */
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
import thirdparty.ShareDispatcher
import webview.activity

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
    private val showImage: Boolean,
    private val showShadowBg: Boolean,
    private val chooseShareType: Boolean,
    private val overlayColorType: String,
    private val callbackId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = handler.host.activity
        // The cast requires a BitmapDrawable; its bitmap is set as the share logo.
        val logo = (ResourceHelper.getDrawable(R.drawable.N) as BitmapDrawable).bitmap
        // The file provider authority is the app package name plus ".provider", for example
        // com.example.app.provider.
        val builder = ShareDispatcher.Builder()
            .setContext(activity)
            .setTitle(title)
            .setText(desc)
            .setBitmap(shareImage)
            .setUrl(pageUrl)
            .setThumbPath(extra)
            .setLogoImg(logo)//分享logo
            .setAuthority(BaseApplication.getInstance().packageName + ".provider")
            .setMoreText(ShareHelper.buildShareText(title, desc, pageUrl, null))
            .setCallback(
                ShareCallback(
                    dialogRef,
                    handler,
                    callbackId
                )
            )
        // Each listed iconType shares directly and returns without a dialog. Null or any other
        // value falls through to the picker dialog.
        when (iconType) {
            "wx_session" -> {
                // wx_session and wx_moments both use type wx and differ only in scene, 0 here and
                // 1 below.
                builder.setType("wx").setScene(0).build().share()
                return
            }

            "wx_moments" -> {
                builder.setType("wx").setScene(1).build().share()
                return
            }

            "dingtalk" -> {
                builder.setType("dingtalk").build().share()
                return
            }

            "facebook" -> {
                builder.setType("facebook").build().share()
                return
            }

            "twitter" -> {
                builder.setType("twitter").build().share()
                return
            }

            else -> {
            }
        }
        val dialog = ShareBottomSheetDialog(
            activity,
            shareBuilder = builder,
            trackViewName = "H5网页分享",
            showImage = showImage,
            showShadowBg = showShadowBg,
            chooseShareType = chooseShareType,
            overlayColorType = overlayColorType
        )
        dialog.show()
        // Stored after show so that later ShareCallback dismiss calls reach this dialog.
        dialogRef.set(dialog)
    }
}
