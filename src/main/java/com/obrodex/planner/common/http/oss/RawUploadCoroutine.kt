/*
 * Builds a multipart upload from an in-memory byte array and sends it through the service from
 * OssLoader. The request has two parts, an md5 field and the file bytes. The raw Retrofit response
 * is returned without parsing, and progress goes to the optional callback.
 */
package com.obrodex.planner.common.http.oss

import com.obrodex.stock.utils.DigestHelper
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.awaitResponse

// Uploads raw bytes; without a usable path the default upload url plus the name is used.
internal class RawUploadCoroutine(
    private val callback: ((Long, Long, Boolean) -> Unit)?,
    private val path: String?, private val name: String, private val image: ByteArray, private val fileName: String?
) : suspend (CoroutineScope) -> Response<ResponseBody> {

    override suspend fun invoke(scope: CoroutineScope): Response<ResponseBody> {
        // With no callback the listener stays null and no progress is reported.
        val listener = callback?.let { UploadProgressListener(it) }

        val uploadUrl = if (path.isNullOrBlank()) {
            OssLoader.uploadUrlOf().plus("/").plus(name)
        }else {
            path
        }
        val service = OssLoader.serviceOf()
        // The md5 is computed over the exact bytes sent, so the server can check them.
        val md5 = DigestHelper.md5(image)
        val part1 = MultipartBody.Part.createFormData(
            "md5", md5
        )

        // A null fileName is passed through unchanged, with no fallback name.
        val part2 = MultipartBody.Part.createFormData(
            "file", fileName,
            image.toRequestBody("multipart/form-data".toMediaType())
        )
        // awaitResponse hands back non-2xx replies as a Response instead of throwing.
        return service.upload(uploadUrl, part1, part2, listener).awaitResponse()
    }
}
