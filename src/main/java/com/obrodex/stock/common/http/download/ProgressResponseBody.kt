/*
 * Wraps a ResponseBody so that reading it reports download progress. The constructor sends an
 * initial zero-byte update with the declared length. source() wraps the underlying source once in
 * a counting ForwardingSource and caches the buffered result, so every read by the caller passes
 * through the counter.
 */
package com.obrodex.stock.common.http.download

import app.log.AppLogger
import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

class ProgressResponseBody(private val responseBody: ResponseBody, private val progressListener: ProgressListener?):
    ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    init {
        progressListener?.update(
            ProgressType.response,
            contentLength(),
            0,
            false
        )
    }

    override fun contentLength(): Long = responseBody.contentLength()

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun source(): BufferedSource {
        if(bufferedSource == null)
            bufferedSource = source(responseBody.source()).buffer()
        return bufferedSource!!
    }

    // Wraps the source so that every read chunk reports download progress
    private fun source(source: Source): Source = object : ForwardingSource(source) {
        var totalSize = 0L
        var alreadyBytes = 0L

        override fun read(sink: Buffer, byteCount: Long): Long {
            // The length is read lazily; while it is 0, it is read again on each call.
            if(totalSize == 0L)
                totalSize = contentLength()
            try {
                val bytesRead = super.read(sink, byteCount)
                // A return of -1 marks end of stream. It adds no bytes and sets done, so done
                // comes from exhaustion rather than from matching the length. For example, a
                // 500-byte body read as 300 and then 200 reports 300, then 500, then 500 with
                // done.
                alreadyBytes += if(bytesRead != -1L) bytesRead else 0L
                progressListener?.update(
                    ProgressType.response,
                    totalSize,
                    alreadyBytes,
                    (bytesRead == -1L)
                )
                return bytesRead
            } catch (e: IOException) {
                throw e
            } catch (e: Exception) {
                // Other exceptions are logged and rethrown unchanged.
                AppLogger.errorWithThrowable("ProgressBody", e.localizedMessage, e)
                throw e
            }
        }
    }
}
