/*
 * Wraps a single OSS upload of one file to uploadPath as a suspend function object. It logs each
 * progress report under the handler's log tag and returns the HttpResponse unchanged.
 */
package com.obrodex.planner.module.webview.handler

import com.obrodex.planner.common.http.oss.OssLoader
import com.obrodex.planner.common.http.oss.OssUploadResult
import com.obrodex.stock.common.http.HttpResponse
import app.log.AppLogger
import java.io.File

internal class UploadFileToOssCoroutine(
    private val uploadPath: String,
    private val file: File,
    private val handler: GetJSEventHandler
) : suspend () -> HttpResponse<OssUploadResult> {
    override suspend fun invoke(): HttpResponse<OssUploadResult> =
        OssLoader.uploadFile(uploadPath, file) { totalSize, alreadySize, done ->
            AppLogger.info(handler.logTag, "oss upload totalSize:$totalSize,  alreadySize: $alreadySize,  done:$done")
        }
}
