/*
 * Builds OSS URLs from the globally configured server and runs uploads, downloads and real-URL
 * lookups through the OssService from load(), switching each suspend call to Dispatchers.IO.
 * Caller progress lambdas are wrapped as ProgressListener objects, filtered to request progress
 * for uploads and response progress for downloads. downloadToFile builds on fetchDownloadResponse,
 * adding a header check and a file write. Every URL getter rereads the server setting, so a
 * changed server applies from the next call.
 */
package com.obrodex.planner.common.http.oss

import androidx.documentfile.provider.DocumentFile
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.common.http.BaseLoader
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.download.ProgressListener
import com.obrodex.stock.common.http.download.ProgressType
import com.obrodex.stock.utils.DigestHelper
import app.image.DocumentUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.AppLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.await
import retrofit2.awaitResponse
import app.bus.JsonTools
import app.bus.TypeReference
import toolkit.safeApiCall

object OssLoader : BaseLoader<OssService>() {

    /**
     * Throws NullPointerException when no server bean or url is configured, so every URL below and
     * every call using one fails the same way.
     */
    private val realServerUrl: String
        get() = GlobalSettingManager.getServerBean()?.url!!

    private val UPLOAD_URL: String
        get() = realServerUrl + "/oss/v1/Upload/"

    val downloadUrl: String
        get() = realServerUrl + "/oss/v1/Download/"

    /**
     * Returns the upload base; callers append a category, e.g. base + "docs" gives
     * ".../oss/v1/Upload/docs".
     */
    fun uploadUrlOf() = UPLOAD_URL

    fun serviceOf() = load()

    suspend fun getRealUrl(
        ossId: String
    ): HttpResponse<OssRealUrlResult> {
        return withContext(Dispatchers.IO) {
            // ossId travels as its own request parameter next to the full RealUrl endpoint.
            load().getRealUrl( "${realServerUrl}/oss/v1/RealUrl", ossId = ossId).await()
        }
    }

    suspend fun uploadDocument(
        category: String,
        file: DocumentFile,
        fileName: String? = null,
        progressListener: ((Long, Long, Boolean) -> Unit)? = null
    ): HttpResponse<OssUploadResult> {
        return withContext(Dispatchers.IO) {
            // Only request-side (upload) progress reaches the lambda; with no lambda, no listener
            // is passed to the service.
            val getNextProgressListener: ProgressListener? = progressListener?.let {
                object : ProgressListener {
                    override fun update(type: ProgressType, totalSize: Long, alreadySize: Long, done: Boolean) {
                        if (type == ProgressType.request) {
                            it(totalSize, alreadySize, done)
                        }
                    }
                }
            }
            val service = load()
            // A URI that yields no stream leaves the form with an empty md5 string.
            val md5 = BaseApplication.getInstance().contentResolver.openInputStream(file.uri)?.let {
                DigestHelper.md5(it)
            } ?: ""
            var formData = MultipartBody.Part.createFormData("md5", md5)
            var requestBody:RequestBody =  DocumentUtils.toRequestBody(file, "multipart/form-data".toMediaType())
            var formData2 = MultipartBody.Part.createFormData(
                "file",
                if (fileName.isNullOrEmpty()) file.name else fileName,
                requestBody)
            var call = service.upload(UPLOAD_URL + category,formData,formData2,getNextProgressListener)
            // The body is read as text first so it can be logged verbatim if parsing fails.
            val jsonString = call.await().string()
            var result: HttpResponse<OssUploadResult>?=null
            try {
                val jsonAdapter = JsonTools.adapter<HttpResponse<OssUploadResult>>(
                    object : TypeReference<HttpResponse<OssUploadResult>>() {}.getType()
                )
                result = jsonAdapter.fromJson(jsonString)
            } catch (throwable: Throwable) {
                AppLogger.error("JsonTools",   "################\n " + jsonString + " \n#############")
                AppLogger.error("JsonTools", "fromJson failed:"+throwable)
                // Rethrown after logging, so callers still see the parse failure.
                throw throwable
            }
            // A null parse result throws NullPointerException here instead of being returned.
            result!!
        }
    }

    suspend fun uploadFile(
            category: String,
            file: File,
            fileName: String? = null,
            progressListener: ((Long, Long, Boolean) -> Unit)? = null
    ): HttpResponse<OssUploadResult> {
        // The work is the UploadAndParseCoroutine instance, run as the withContext block on the IO
        // dispatcher.
        return withContext(Dispatchers.IO, UploadAndParseCoroutine(progressListener, category, file, fileName))
    }

    suspend fun downloadToFile(
        url: String,
        outputFile: File,
        progressListener: ((Long, Long, Boolean) -> Unit)?
    ) :Boolean {
        return withContext(Dispatchers.IO) {
            val response = safeApiCall { fetchDownloadResponse(url, progressListener) }.data
            if (response != null && response.isSuccessful) {
                // A missing or non-numeric X-Retcode header counts as 0, so a plain 200 reply is
                // written; "X-Retcode: 7" returns false and leaves outputFile untouched.
                val retcode = runCatching {
                    val retcodeStr = response.headers()["X-Retcode"]
                    retcodeStr?.toInt()
                }.getOrNull() ?: 0
                // Only write the body when the server reports no error code
                if (retcode == 0) {
                    // FileOutputStream creates or truncates outputFile; both streams close even if
                    // the copy throws.
                    response.body()!!.use { body ->
                        FileOutputStream(outputFile).use { fos ->
                            body.byteStream().copyTo(fos)
                        }
                    }
                    return@withContext true
                }
                // Closes the unread body when the server reported an error code.
                response.body()?.close()
            }
            // Reached for null data from safeApiCall, a non-2xx response or a nonzero retcode.
            return@withContext false

        }

    }

    suspend fun fetchDownloadResponse(
        url: String,
        progressListener: ((Long, Long, Boolean) -> Unit)?
    ): Response<ResponseBody> {
        return withContext(Dispatchers.IO) {
            // Only response-side (download) progress is forwarded.
            val listener = if (progressListener != null) {
                object : ProgressListener {
                    override fun update(type: ProgressType, totalSize: Long, alreadySize: Long, done: Boolean) {
                        if (type == ProgressType.response) {
                            progressListener.invoke(totalSize, alreadySize, done)
                        }
                    }
                }
            } else null
            // awaitResponse returns HTTP error responses instead of throwing, leaving status
            // checks to callers.
            load().download(url, listener).awaitResponse()
        }
    }

    suspend fun uploadBytes(
        url: String,
        category: String,
        fileData: ByteArray,
        fileName: String?,
        progressListener: ((Long, Long, Boolean) -> Unit)?
    ): Response<ResponseBody> {
        // Returns the raw Response; the work is the RawUploadCoroutine instance run as the
        // withContext block.
        return withContext(Dispatchers.IO, RawUploadCoroutine(progressListener, url, category, fileData, fileName))
    }

}
