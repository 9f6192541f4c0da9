/*
 * Bridges commands sent from a web page's JavaScript to native Android actions. handlerEvent turns
 * the event key into a command name with getCallbackTarget and picks a branch. Each branch parses
 * params as JSON and acts through the host or through app-wide helpers. It then replies through
 * notifySuccessToJs or notifyErrorToJs, keyed by the same eventKey. Most parse and runtime
 * failures reply with errCode -2 and the exception's message. Sharing, PDF sharing and logout run
 * in coroutines, so their replies can arrive after handlerEvent has returned.
 */
package com.obrodex.planner.module.webview.handler

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import com.obrodex.planner.common.msgpush.MessageHelper
import com.obrodex.planner.module.pdf.PdfUtils
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.webview.activity.ImmersiveWebViewActivity
import com.obrodex.planner.module.webview.handler.bean.JSTitleButton
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.planner.views.ShareBottomSheetDialog
import com.obrodex.stock.utils.AppUtils
import com.obrodex.stock.utils.Base64Utils
import com.obrodex.stock.utils.StatusBarUtils
import app.image.ImageUtils
import app.bus.JsonTools
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.AppLogger
import org.json.JSONObject
import app.user.session.UserManager
import app.bus.SharedPrefs as KeyValueStore
import java.io.File
import webview.JSEventUtil
import webview.WebViewHost

class CommandJSEventHandler @Keep constructor(host: WebViewHost) :
    BaseJSEventHandler(host) {
    companion object {
        /**
         * Counter that makes saved image file names distinct when they share the same millisecond.
         * It lives in the companion, so all handler instances share it, and it starts again at 0
         * in each new process.
         */
        private var fileCounter = 0
    }

    internal val logTag = "CommandJSEventHandler"

    /**
     * Writes a log line asked for by the page. "tag" and "msg" are required. "level" is optional,
     * defaults to verbose and is matched case-insensitively, so "WARN" logs as warn and an unknown
     * level such as "trace" falls to verbose.
     */
    private fun printLog(eventKey: String, params: String?) {
        runCatching {
            val jo = JSONObject(params)
            val level = jo.optString("level", "verbose")
            val tag = jo.getString("tag")
            val msg = jo.getString("msg")
            when (level.lowercase()) {
                "debug" -> AppLogger.debug(tag, msg)
                "info" -> AppLogger.info(tag, msg)
                "warn" -> AppLogger.warn(tag, msg)
                "error" -> AppLogger.error(tag, msg)
                else -> AppLogger.verbose(tag, msg)
            }
        }.onSuccess {
            // The success reply is sent only after the log call has returned without throwing.
            notifySuccessToJs(eventKey = eventKey)
        }.onFailure {
            // A missing tag or msg, or null or malformed params, ends here as errCode -2.
            notifyErrorToJs(eventKey = eventKey, errCode = -2, errMsg = it.localizedMessage)
        }
    }

    /**
     * Decodes a Base64 image from params and hands it, with the text fields, to the share dialog.
     * Missing string keys read as "" from optString, except type, which defaults to "freedom", and
     * overlayColorType, which defaults to "1". Only JSON parsing is guarded by the outer
     * runCatching, because the rest runs later inside the launched coroutine.
     */
    private fun share(eventKey: String, params: String?) {
        runCatching {
            val jo = JSONObject(params)
            val type = jo.optString("type", "freedom")
            val title = jo.optString("title")
            val desc = jo.optString("desc")
            val pageUrl = jo.optString("pageUrl")
            val thumbUrl = jo.optString("thumbUrl")
            val imageData = jo.optString("imageData")
            val showImage = jo.optBoolean("showImage", true)
            val showShadowBg = jo.optBoolean("showShadowBg", true)
            val chooseShareType = jo.optBoolean("chooseShareType", false)
            val overlayColorType = jo.optString("overlayColorType", "1")

            // Holder filled from inside the dialog coroutine so this coroutine can attach a
            // dismiss listener afterwards. If it is still null at that point, no success reply is
            // ever sent.
            val shareDialog = AtomicReference<ShareBottomSheetDialog?>()
            // The coroutine is tied to the activity's lifecycle, so it is cancelled together with
            // the activity.
            host.activity2.lifecycleScope.launch {
                try {
                    Tip.showDefaultLoadingDialog(host.activity2)
                    // Decoding runs off the main thread. BitmapFactory.decodeByteArray returns
                    // null instead of throwing for bytes it cannot decode, so a null bitmap can
                    // reach the dialog.
                    val bitmap = withContext(Dispatchers.IO) {
                        val bytes = Base64Utils.decode(imageData, 2)
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    }
                    withContext(Dispatchers.Main, ShareDialogCoroutine(
                        this@CommandJSEventHandler, title, desc, bitmap, pageUrl, thumbUrl, type, shareDialog,
                        showImage, showShadowBg, chooseShareType, overlayColorType, eventKey
                    ))
                    // Success is reported only when the user dismisses the dialog, not when it is
                    // shown.
                    shareDialog.get()?.setOnDismissListener { notifySuccessToJs(eventKey = eventKey) }
                } catch (e: Throwable) {
                    val msg = "share bitmap scaling failed"
                    AppLogger.errorWithThrowable(logTag, msg, e)
                    notifyErrorToJs(eventKey = eventKey, errCode = -2, errMsg = e.localizedMessage)
                } finally {
                    // Runs on success, failure and cancellation, so the loading dialog shown above
                    // never stays up.
                    Tip.dismissLoadingDialogs()
                }
            }
        }.onFailure {
            notifyErrorToJs(eventKey = eventKey, errCode = -2, errMsg = it.localizedMessage)
        }
    }

    /**
     * Downloads a PDF by "url", with an optional integer "type" that defaults to 0, and shares it
     * under "filename". The callback object receives this handler and eventKey so the download
     * path can send the reply.
     */
    private fun sharePDF(eventKey: String, params: String?) {
        // Main.immediate runs the block at once when the caller is already on the main thread.
        // MainScope is not tied to the activity, so the download is not cancelled with the page.
        MainScope().launch(Dispatchers.Main.immediate) {
            runCatching {
                Tip.showDefaultLoadingDialog(host.activity2)
                val jo = JSONObject(params)
                val url = jo.getString("url")
                val type = jo.optInt("type", 0)
                val filename = jo.optString("filename")
                PdfUtils.downloadPdfFile(url, type, DownloadStatusCallback(this@CommandJSEventHandler, filename, eventKey))
            }.onFailure {
                // The loading dialog is dismissed here only when parsing or starting the download
                // throws. On success this method leaves it showing.
                Tip.dismissLoadingDialogs()
                notifyErrorToJs(eventKey = eventKey, errCode = -2, errMsg = it.localizedMessage)
            }
        }
    }

    /**
     * Commands not named below match no branch and get no reply from this handler.
     */
    override fun handlerEvent(eventKey: String, params: String?) {
        val eventName = getCallbackTarget(eventKey)
        when (eventName) {
            "command_print_log" -> printLog(eventKey, params)
            "command_set_screen_orientation" -> {
                runCatching {
                    val orientation = JSONObject(params).getInt("orientation")
                    host.setOrientation(orientation)
                }.onSuccess {
                    notifySuccessToJs(eventKey = eventKey)
                }.onFailure {
                    AppLogger.errorWithThrowable(logTag, "set screen orientation failed", it)
                    notifyErrorToJs(eventKey = eventKey, errCode = -2, errMsg = it.localizedMessage)
                }
            }

            "command_set_title_button" -> {
                // Null params or a payload that JsonTools cannot map to JSTitleButton both leave
                // btn null and take the error branch.
                val btn = params?.let {
                    JsonTools.fromJson<JSTitleButton>(it)
                }
                if (btn != null) {
                    host.setTitleButton(btn)
                    notifySuccessToJs(eventKey = eventKey)
                } else {
                    val errMsg = "jsBtn parse failed"
                    notifyErrorToJs(eventKey = eventKey, errMsg = errMsg)
                }
            }

            "command_close_webview" -> {
                // No success is sent. The page is gone once the activity is finishing, and an
                // error goes back only if it is still alive after closePage.
                host.closePage()
                if (!host.activity2.isFinishing) {
                    val errMsg = "close failed"
                    notifyErrorToJs(eventKey = eventKey, errMsg = errMsg)
                }
            }

            "command_open_msg_notification" -> {
                AppUtils.openNotificationSettings(host.activity2)
                notifySuccessToJs(eventKey = eventKey)
            }

            "command_go_back" -> {
                host.goBack()
                // The reply is sent only if going back did not finish the activity, because a
                // finishing page has no one left to answer.
                if (!host.activity2.isFinishing) {
                    notifySuccessToJs(eventKey = eventKey)
                }
            }

            "command_enable_pull_refresh" -> {
                runCatching {
                    val enabled = JSONObject(params).getBoolean("enable")
                    host.setRefreshEnabled(enabled)
                }.onSuccess {
                    notifySuccessToJs(eventKey = eventKey)
                }.onFailure {
                    AppLogger.errorWithThrowable(logTag, "enable pull refresh failed", it)
                    notifyErrorToJs(eventKey = eventKey, errCode = -2, errMsg = it.localizedMessage)
                }
            }

            "command_set_title" -> {
                runCatching {
                    val title = JSONObject(params).getString("title")
                    host.setTitleText(title)
                }.onSuccess {
                    notifySuccessToJs(eventKey = eventKey)
                }.onFailure {
                    AppLogger.errorWithThrowable(logTag, "set title failed", it)
                    notifyErrorToJs(eventKey = eventKey, errCode = -2, errMsg = it.localizedMessage)
                }
            }

            "command_set_titlebar_visible" -> {
                runCatching {
                    val enabled = JSONObject(params).getBoolean("visible")
                    host.setTitleBarVisible(enabled)
                    notifySuccessToJs(eventKey = eventKey)
                }.onFailure {
                    AppLogger.errorWithThrowable(logTag, "set titlebar visible failed", it)
                    notifyErrorToJs(eventKey = eventKey, errCode = -2, errMsg = it.localizedMessage)
                }
            }

            "command_set_statusbar_color" -> {
                // Only immersive host activities take a status bar mode. Any other host gets
                // errCode -1 instead of -2.
                runCatching {
                    val hostActivity = host.activity2
                    if (hostActivity is ImmersiveWebViewActivity) {
                        val mode = JSONObject(params).getInt("mode")
                        // Only mode 1 selects a light status bar. For example, 0 or 2 both pass
                        // false.
                        StatusBarUtils.setLightStatusBar(hostActivity, mode == 1)
                        notifySuccessToJs(eventKey = eventKey)
                    } else {
                        val errMsg = "非沉浸式页面不支持设置status bar 颜色"
                        notifyErrorToJs(eventKey = eventKey, errCode = -1, errMsg = errMsg)
                    }
                }.onFailure {
                    notifyErrorToJs(eventKey = eventKey, errCode = -2, errMsg = it.localizedMessage)
                }
            }

            "command_copy_to_pasteboard" -> {
                runCatching {
                    val content = JSONObject(params).getString("content")
                    // Empty content is refused without an explicit errCode, so the base handler's
                    // default code is used.
                    if (content.isNotEmpty()) {
                        val clipboard = host.activity2.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, content))
                        notifySuccessToJs(eventKey = eventKey)
                    } else {
                        val errMsg = "content is empty!"
                        notifyErrorToJs(eventKey = eventKey, errMsg = errMsg)
                    }
                }.onFailure {
                    AppLogger.errorWithThrowable(logTag, "copy to pasteboard failed", it)
                    notifyErrorToJs(eventKey = eventKey, errCode = -2, errMsg = it.localizedMessage)
                }
            }

            "command_save_image_file" -> {
                runCatching {
                    val jo = JSONObject(params)
                    val imageData = jo.getString("data")
                    val extName = jo.getString("extName")
                    // Rejects separators and NUL so the extension cannot turn the file name into a
                    // path. For example, "png" passes, but "../x" fails the require and replies
                    // with errCode -2.
                    require('/' !in extName && '\\' !in extName && '\u0000' !in extName) { "invalid extName" }
                    val imageBytes = Base64Utils.decode(imageData, 2)
                    // With extName "png", the first save in a process is named FH-<millis>-0.png
                    // and the next one FH-<millis>-1.png.
                    val filename = "FH-${System.currentTimeMillis()}-${fileCounter++}.${extName}"
                    // The callback reports the saved file's absolute path, or the error message
                    // when the file is null.
                    ImageUtils.saveBytesToLocal(host.activity2, imageBytes, filename, notifyMedia = true) { file: File?, errMsg: String? ->
                        if (file != null) {
                            notifySuccessToJs(eventKey = eventKey, value = mapOf("filePath" to file.absolutePath))
                        } else {
                            notifyErrorToJs(eventKey = eventKey, errMsg = errMsg)
                        }
                    }
                }.onSuccess {
                    notifySuccessToJs(eventKey = eventKey)
                }.onFailure {
                    AppLogger.errorWithThrowable(logTag, "save image failed", it)
                    notifyErrorToJs(eventKey = eventKey, errCode = -2, errMsg = it.localizedMessage)
                }
            }

            "command_refresh_msg_status" -> {
                MessageHelper.refreshUnReadMsg()
                notifySuccessToJs(eventKey = eventKey)
            }

            "command_user_login" -> {
                UserUtils.userLogin(host.activity2) {
                    // Login state is checked only after the login flow's callback, so closing the
                    // flow without signing in gives errCode 1003.
                    if (UserManager.isLoggedIn()) {
                        notifySuccessToJs(eventKey = eventKey, value = JSEventUtil.buildUserInfoJson())
                    } else {
                        val errCode = 1003
                        val errMsg = "login was cancelled"
                        notifyErrorToJs(eventKey = eventKey, errCode = errCode, errMsg = errMsg)
                    }
                }
            }

            "command_user_logout" -> {
                // The reply is sent only after logout returns, and it runs in a scope that is not
                // bound to the page.
                MainScope().launch {
                    UserUtils.logout()
                    notifySuccessToJs(eventKey = eventKey)
                }
            }

            "command_local_storage_write", "command_local_storage_read" -> {
                runCatching {
                    // Both commands use the same named store, so a value written by one page can
                    // be read by any page that knows the key.
                    val storage = KeyValueStore("h5_local_storage")
                    val jo = JSONObject(params)
                    val key = jo.getString("key")
                    // Both events share one branch. The event name decides between write, which
                    // needs "key" and "value", and read, which needs only "key" and sends back
                    // both key and value.
                    if (eventName == "command_local_storage_write") {
                        val value = jo.getString("value")
                        storage.putString(key, value)
                        notifySuccessToJs(eventKey = eventKey)
                    } else {
                        val value = storage.getString(key)
                        notifySuccessToJs(
                            eventKey = eventKey, value = mapOf(
                                "key" to key,
                                "value" to value
                            )
                        )
                    }
                }.onFailure {
                    notifyErrorToJs(eventKey = eventKey, errCode = -2, errMsg = it.localizedMessage)
                }
            }

            "command_share" -> share(eventKey, params)
            "command_share_pdf" -> sharePDF(eventKey, params)
        }
    }
}
