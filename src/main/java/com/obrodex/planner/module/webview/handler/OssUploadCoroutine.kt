/*
 * Wraps the upload of a DocumentFile to ossPath as a suspend function object, so it can be passed
 * wherever a suspend lambda returning the upload response is expected. Invoking it runs the upload
 * and logs progress under the handler's log tag.
 */
package com.obrodex.planner.module.webview.handler

import androidx.documentfile.provider.DocumentFile
import com.obrodex.planner.common.http.oss.OssLoader
import com.obrodex.planner.common.http.oss.OssUploadResult
import com.obrodex.stock.common.http.HttpResponse
import app.log.AppLogger

/**
 * 上传附件到oss服务中
 */
internal class OssUploadCoroutine(
    private val ossPath: String,
    private val file: DocumentFile,
    private val handler: GetJSEventHandler
) : suspend () -> HttpResponse<OssUploadResult> {

    override suspend fun invoke(): HttpResponse<OssUploadResult> {
        // Progress is only logged, never sent to JS; the response is returned unchanged.
        return OssLoader.uploadDocument(ossPath, file, progressListener = { totalSize: Long, alreadySize: Long, done: Boolean ->
            AppLogger.debug(handler.logTag, "document oss upload " +
                    "totalSize:$totalSize,  alreadySize: $alreadySize,  done:$done")
        })
    }
}
