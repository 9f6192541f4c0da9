/*
 * Compresses a picked album image, uploads it through the handler and reports the outcome to the
 * JavaScript caller identified by callbackId. The loading dialog is shown first and dismissed
 * last. Any Throwable inside the try block becomes an error notification, so the dismissal runs
 * whether the upload succeeds, returns null or throws.
 */
package com.obrodex.planner.module.webview.handler

import com.obrodex.planner.R
import com.obrodex.planner.utils.tip.Tip
import kotlinx.coroutines.CoroutineScope
import app.log.AppLogger
import app.image.Base64Utils
import app.image.ImageUtils
import app.image.ResourceHelper
import java.io.File

internal class AlbumUploadCoroutine(
    private val handler: GetJSEventHandler,
    private val file: File,
    private val maxSize: Long,
    private val uploadPath: String,
    private val callbackId: String,
    private val closeProgress: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Tip.showDefaultLoadingDialog(handler.host.aty) // 显示加载弹窗
        try {
            // 进行图片的压缩
            val scaleFile = ImageUtils.compressFile(file, maxSize)
            AppLogger.info(handler.logTag, "album image scaleFile = $scaleFile")
            // A null response means the upload produced no result and is reported as code 1005.
            // The same closeProgress flag is forwarded as isOldHost on every notification, success
            // or error.
            val uploadFileResp = handler.uploadFileToOss(scaleFile, uploadPath)
            if (uploadFileResp != null) {
                // result为success
                val resultNotify = mutableMapOf<String, Any?>()
                val ossId = uploadFileResp.id
                val ossUrl = uploadFileResp.url
                // The name comes from the original album file, not the compressed copy, so JS
                // receives this name while fileData holds the compressed bytes.
                val fileName = file.name // 获取文件名称
                val fileData = Base64Utils.readFileAsBase64(scaleFile) // 读取压缩文件的base64
                resultNotify["ossId"] = ossId
                resultNotify["url"] = ossUrl
                resultNotify["fileName"] = fileName
                resultNotify["fileData"] = fileData

                // 处理GetJSEvent请求
                handler.notifySuccessToJs(callbackId, resultNotify, isOldHost = closeProgress)
            } else {
                // 处理GetJSEvent请求
                handler.notifyErrorToJs(
                    callbackId,
                    1005,
                    ResourceHelper.getString(R.string.x0),
                    isOldHost = closeProgress
                )
            }
        } catch (e: Throwable) {
            // 处理GetJSEvent请求
            handler.notifyErrorToJs(callbackId, -2, e.localizedMessage, isOldHost = closeProgress)
        }
        Tip.dismissLoadingDialogs() // 关闭对话框
    }
}
