/*
 * Wraps an OSS download of request.url as a suspend function that returns the raw Retrofit
 * response. Each progress callback is logged at debug level under the handler's tag.
 */
package com.obrodex.planner.module.webview.handler

import app.log.AppLogger
import com.obrodex.planner.common.http.oss.OssLoader
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * JS 端发起的 OSS 文件下载
 */
internal class DownloadCoroutine(
    private val request: JSHttpRequest,
    private val handler: HttpJSEventHandler
) : suspend () -> Response<ResponseBody> {
    override suspend fun invoke(): Response<ResponseBody> =
        OssLoader.fetchDownloadResponse(request.url) { totalSize: Long, alreadySize: Long, done: Boolean ->
            AppLogger.debug(handler.tag, "oss download totalSize:$totalSize,  alreadySize: $alreadySize,  done:$done")
        }
}
