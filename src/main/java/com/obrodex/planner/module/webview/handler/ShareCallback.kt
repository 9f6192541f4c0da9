/*
 * Receives third-party share results for one JS call. It closes the bottom-sheet dialog held in
 * the AtomicReference that ShareDialogCoroutine fills once the dialog is shown; the reference can
 * be empty, so every dismiss is null-safe. Start only dismisses, while cancel and success also
 * answer the JS callback. Failure also shows a toast and reports the code to JS, or -1 if there is
 * none. It then sends the error to NetworkErrorLog, with the message and page URL encoded as JSON.
 */
package com.obrodex.planner.module.webview.handler

import app.bus.JsonTools
import app.image.ThirdPartyHelper
import app.log.AppLogger
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.planner.views.ShareBottomSheetDialog
import com.obrodex.stock.network_log.NetworkErrorLog
import java.util.concurrent.atomic.AtomicReference
import thirdparty.ThirdPartyCallback
import webview.webView

/**
 * 分享回调
 */
class ShareCallback(
    private val dialogRef: AtomicReference<ShareBottomSheetDialog?>,
    private val handler: CommandJSEventHandler,
    private val callbackId: String
) : ThirdPartyCallback {
    override fun onStart(type: String) {
        dialogRef.get()?.dismiss()
    }

    override fun onCancel(type: String) {
        dialogRef.get()?.dismiss()
        handler.notifyErrorToJs(this.callbackId, errMsg = "Cancelled by user")
    }

    override fun onSuccess(type: String) {
        dialogRef.get()?.dismiss()
        handler.notifySuccessToJs(this.callbackId)
    }

    override fun onFailure(type: String, code: Int?, msg: String?, globalConsume: Boolean?) {
        AppLogger.error(handler.logTag,"share onFailure:type="+type+";code="+code+";msg="+msg+";globalConsume="+globalConsume)
        // A failure code of 2 leaves the dialog open; null and every other code dismiss it.
        if(code!=2 ){
            dialogRef.get()?.dismiss()
        }

        Tip.toastShort(ThirdPartyHelper.getShareErrorMessage(code))
        handler.notifyErrorToJs(this.callbackId, code ?: -1, msg)
        // 调用 NetworkErrorLog.reportError
        val code = code?.toString()
        val message = mapOf("message" to msg)
        // If JSON encoding throws, the error is logged and null is sent in its place, so the
        // report still goes out.
        val messageStr: String? = try {
            JsonTools.moshi.adapter<Any>(MessageMapTypeToken().type).toJson(message) ?: ""
        } catch (e: Throwable) {
            AppLogger.error("JsonTools", "################\n $message \n#############")
            AppLogger.error("JsonTools", "toJson failed:$e")
            null
        }
        val pageInfo= mapOf("pageInfo" to "Web:${handler.host.webView.url}")
        val pageInfoStr: String? = try {
            JsonTools.moshi.adapter<Any>(PageInfoMapTypeToken().type).toJson(pageInfo) ?: ""
        } catch (e: Throwable) {
            AppLogger.error("JsonTools", "################\n $pageInfo \n#############")
            AppLogger.error("JsonTools", "toJson failed:$e")
            null
        }
        NetworkErrorLog.reportError(
            requestId = type,
            type = "APPError",
            code = code,
            responseBody = messageStr,
            url = "ThirdShare",
            extraJson = pageInfoStr
        )
    }
}
