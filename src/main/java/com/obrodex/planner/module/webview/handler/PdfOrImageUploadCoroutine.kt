/*
 * Optionally compresses a picked document, uploads the result through the handler, and sends JS
 * either the OSS id, URL, name and Base64 data or an error. The loading dialog wraps the whole
 * run. A temporary compressed copy is removed after the notification has been sent.
 */
package com.obrodex.planner.module.webview.handler

import androidx.documentfile.provider.DocumentFile
import com.obrodex.planner.R
import com.obrodex.planner.utils.tip.Tip
import kotlinx.coroutines.CoroutineScope
import app.image.DocumentUtils
import app.image.ImageUtils
import app.image.ResourceHelper

internal class PdfOrImageUploadCoroutine(
    private val handler: GetJSEventHandler,
    private val needCompress: Boolean,
    private val file: DocumentFile,
    private val maxSize: Long,
    private val uploadPath: String,
    private val callbackId: String,
    private val closeProgress: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Tip.showDefaultLoadingDialog(handler.host.aty) // 显示加载弹窗
        try {
            // 是否进行图片或pdf文件压缩
            val scaleFile = if (needCompress) {
                // If compression returns null, !! throws and the catch below reports code -2
                // instead of uploading.
                ImageUtils.compressDocumentFile(file, maxSize)!!
            } else {
                file
            }
            val uploadFileResp = handler.uploadFileToOss(scaleFile, uploadPath)
            if (uploadFileResp != null) {
                // result为success
                val resultNotify = mutableMapOf<String, Any?>()
                val ossId = uploadFileResp.id
                val ossUrl = uploadFileResp.url
                // Unlike the album flow, the name is taken from the uploaded document, which may
                // be the compressed copy.
                val fileName = scaleFile.name // 获取文件名称
                val fileData = DocumentUtils.readAsBase64(scaleFile) // 读取上传文件的数据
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
                    ResourceHelper.getString(R.string.v0),
                    isOldHost = closeProgress
                )
            }

            // 删除临时的压缩文件
            runCatching {
                // Reference inequality identifies a compressed copy. When no compression happened,
                // scaleFile is the caller's own file and must not be deleted. runCatching keeps a
                // failed delete from reaching the error notification.
                if (scaleFile != file) {
                    scaleFile.delete()
                }
            }
        } catch (e: Throwable) {
            // 处理GetJSEvent请求
            handler.notifyErrorToJs(callbackId, -2, e.localizedMessage, isOldHost = closeProgress)
        }
        Tip.dismissLoadingDialogs() // 关闭对话框
    }
}
