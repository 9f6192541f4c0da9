/*
 * Uploads page-supplied file data to OSS at request.url as a suspend function. The base64 string
 * is decoded to bytes and sent under fileName with an empty second argument, and each progress
 * callback is logged under the handler's tag.
 */
package com.obrodex.planner.module.webview.handler

import app.image.Base64Utils
import app.log.AppLogger
import com.obrodex.planner.common.http.oss.OssLoader
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * JS 端发起的 OSS 文件上传，文件内容为 base64
 */
internal class UploadCoroutine(
    private val request: JSHttpRequest,
    private val fileData: String,
    private val fileName: String,
    private val handler: HttpJSEventHandler
) : suspend () -> Response<ResponseBody> {
    override suspend fun invoke(): Response<ResponseBody> =
        OssLoader.uploadBytes(request.url, "", Base64Utils.decodeBase64(fileData), fileName) { totalSize: Long, alreadySize: Long, done: Boolean ->
            AppLogger.debug(handler.tag, "oss upload totalSize:$totalSize,  alreadySize: $alreadySize,  done:$done")
        }
}
