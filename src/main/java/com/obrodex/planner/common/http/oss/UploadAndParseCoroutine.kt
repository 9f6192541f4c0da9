/*
 * Sends a file as a multipart upload, with an md5 part and a file part, through the OssLoader
 * service. It then decodes the JSON reply body into HttpResponse<OssUploadResult>. A non-2xx
 * status from await or a failed parse reaches the caller as an exception.
 */
package com.obrodex.planner.common.http.oss

import app.bus.JsonTools
import app.log.AppLogger
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.utils.DigestHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.await

// Uploads a file with its md5 and parses the JSON reply; a reply that cannot be parsed rethrows the parse error.
internal class UploadAndParseCoroutine(
    private val callback: ((Long, Long, Boolean) -> Unit)?,
    private val path: String, private val file: File, private val fileName: String?
) : suspend (CoroutineScope) -> HttpResponse<OssUploadResult> {

    override suspend fun invoke(scope: CoroutineScope): HttpResponse<OssUploadResult> {
        val listener = callback?.let { FileUploadProgressListener(it) }
        val service = OssLoader.serviceOf()

        // The path is appended without a separator, so the caller must supply any leading slash.
        val uploadUrl = OssLoader.uploadUrlOf().plus(path)
        // If md5 returns null, an empty md5 field is sent rather than none.
        val md5 = DigestHelper.md5(file)
        val part1 = MultipartBody.Part.createFormData(
            "md5", md5 ?: ""
        )

        // A null or empty fileName falls back to the file's own name.
        val part2 = MultipartBody.Part.createFormData(
            "file", if (fileName.isNullOrEmpty()) file.name else fileName,
            file.asRequestBody("multipart/form-data".toMediaType())
        )

        val result = service.upload(uploadUrl, part1, part2, listener).await()
        // The body can be read only once, so its string is kept for both parsing and logging.
        val responseString = result.string()
        var ret: HttpResponse<OssUploadResult>? = null
        try {
            // UploadResponseType supplies the full generic Type, which the adapter needs to decode
            // the nested result.
            ret = JsonTools.adapter<HttpResponse<OssUploadResult>>(UploadResponseType().getType())
                .fromJson(responseString)
        } catch (t: Throwable) {
            AppLogger.error("JsonTools", "################\n $responseString \n#############")
            AppLogger.error("JsonTools", "fromJson failed:$t")
            // The raw body is logged before rethrowing so that the failed reply can be inspected.
            throw t
        }

        return ret!!
    }
}
