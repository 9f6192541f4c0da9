/*
 * Uploads a log file through LogUploader. On success it closes the loading dialogs, logs the
 * returned url and shows a dialog whose button copies that url to the clipboard. On failure it
 * closes the loading dialogs and logs the error.
 */
package com.obrodex.planner.module.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.image.LogUploader
import app.log.AppLogger
import com.afollestad.materialdialogs.MaterialDialog
import com.obrodex.planner.utils.tip.Tip
import java.io.File

internal suspend fun uploadLogTask(
    file: File,
    activity: DebugActivity
) {

        LogUploader.uploadLog(file)
        .onSuccess { response ->
            Tip.dismissLoadingDialogs()
            // url is null when the response has no result, and that null is still logged and
            // copied.
            val url =   response.result?.url
            AppLogger.info(activity.tag, "log upload success;url=$url")
            MaterialDialog.Builder(activity)
                    .title("上传成功")
                    .content("oss地址=$url")
                    .positiveText("拷贝链接")
                    .onPositive { _, _ ->
                        val clipboard =
                            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The clip has no label and carries only the url text.
                        val clip = ClipData.newPlainText(null, url)
                        clipboard.setPrimaryClip(clip)
                    }
                    .show()
                Tip.toastShortDefault("拷贝成功")
            }.onFailure { e ->
            Tip.dismissLoadingDialogs()
            // On failure only the exception's text is logged.
            AppLogger.error(activity.tag, e.toString())
        }
}
