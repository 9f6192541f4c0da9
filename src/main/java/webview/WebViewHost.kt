/*
 * Supplies callback objects that WebViewHost uses to save images from a page and to handle
 * permission results. SaveImageAction picks the download path or the Base64 path and passes
 * DownloadResultTip or SaveImageResultTip as the completion callback. The two permission handlers
 * either continue through WebViewHost.JsInterface or clear the pending file value and show a tip.
 */
package webview

import action.ActionResult
import app.image.Base64Utils
import app.image.ImageUtils
import app.image.PermissionUtils
import com.obrodex.planner.R
import com.obrodex.planner.utils.tip.Tip
import java.io.File

/** 忽略回传结果的空回调。 */
object IgnoreActionResult : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) {
    }
}

/** 网络图片下载完成后关闭加载提示并展示结果。 */
internal object DownloadResultTip : (File?, String?) -> Unit {
    override fun invoke(file: File?, message: String?) {
        Tip.dismissLoading()
        // A null message throws NullPointerException here, after the loading tip has already been
        // dismissed.
        Tip.showText(message!!)
    }
}

/** Base64 图片保存完成后展示结果。 */
internal class SaveImageResultTip(private val host: WebViewHost) : (File?, String?) -> Unit {
    override fun invoke(file: File?, message: String?) {
        Tip.showText(message!!, context = host.getActivity())
    }
}

/** 保存图片：支持网络地址与 data:image 的 Base64 内容。 */
internal class SaveImageAction(
    private val url: String,
    private val host: WebViewHost
) : () -> Unit {
    override fun invoke() {
        // The "http" prefix also matches https addresses.
        if (url.startsWith("http")) {
            Tip.showLoading(host.getActivity(), R.string.image_saving, true)
            ImageUtils.downloadImage(host.getActivity(), url, saveToAlbum = true, onResult = DownloadResultTip)
        } else if (url.startsWith("data:image") && url.indexOf("base64,") > 0) {
            // The name ends in .png only when "image/png" appears after index 0, and otherwise
            // ends in .jpg. For data:image/png;base64,... the text "base64," starts at 15, so the
            // data begins at 22.
            val fileName = if (url.indexOf("image/png") > 0) "FH-" + System.currentTimeMillis() + ".png"
            else "FH-" + System.currentTimeMillis() + ".jpg"
            // 跳过 "base64," 前缀，只解码数据部分
            val data = url.substring(url.indexOf("base64,") + 7)
            val bytes = Base64Utils.decode(data)
            ImageUtils.saveImage(host.getActivity(), bytes, fileName, true, SaveImageResultTip(host))
        } else {
            Tip.showTextRes(R.string.image_save_failed, context = host.getActivity())
        }
    }
}

/** 权限申请结果：授权后继续，否则清空文件回传并提示。 */
internal class PermissionResultHandler(
    private val host: WebViewHost,
    private val enabled: Boolean
) : (Boolean?) -> Unit {
    override fun invoke(granted: Boolean?) {
        // Null counts as denied, the same as false.
        if (granted == true) {
            WebViewHost.JsInterface.onPermissionGranted(host, enabled)
        } else {
            host.setFileValue(null)
            val message = host.getActivity().getString(R.string.permission_denied)
            Tip.showText(message, context = host.getActivity())
        }
    }
}

/** 媒体权限申请结果：未授权但仍可继续时也视为通过。 */
internal class MediaPermissionResultHandler(
    private val host: WebViewHost,
    private val usePicker: Boolean,
    private val capture: Boolean
) : (Boolean?) -> Unit {
    override fun invoke(granted: Boolean?) {
        // The request is denied when granted is null, or when it is false and the activity cannot
        // proceed without permission. False together with canProceedWithoutPermission true falls
        // through as granted.
        if (granted != true &&
            (granted != false || !PermissionUtils.canProceedWithoutPermission(host.getActivity()))
        ) {
            host.setFileValue(null)
            val message = host.getActivity().getString(R.string.media_permission_denied)
            Tip.showText(message, context = host.getActivity())
        } else if (usePicker && !capture) {
            // A picker without capture starts selection directly instead of calling back into
            // JsInterface.
            host.startSelection()
        } else {
            WebViewHost.JsInterface.onMediaPermissionGranted(host, capture)
        }
    }
}
