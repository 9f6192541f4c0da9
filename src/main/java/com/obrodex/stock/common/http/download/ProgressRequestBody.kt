/*
 * Wraps a RequestBody so that writing it reports upload progress to a listener. The constructor
 * sends an initial zero-byte update. writeTo wraps the given sink once in a counting
 * ForwardingSink, and each write through it reports the cumulative byte count.
 */
package com.obrodex.stock.common.http.download

import app.log.AppLogger
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

class ProgressRequestBody(
    private val requestBody: RequestBody,
    private val progressListener: ProgressListener?): RequestBody() {

    /**
     * Created on the first writeTo, so later calls reuse this wrapper and its running byte
     * counter.
     */
    private var bufferedSink: BufferedSink? = null

    init {
        progressListener?.update(ProgressType.request, contentLength(), 0, false)
    }

    // Wraps the sink so that every written chunk reports upload progress
    private fun sink(sink: Sink): Sink = object : ForwardingSink(sink) {
        var totalSize = 0L
        var alreadySize = 0L

        override fun write(source: Buffer, byteCount: Long) {
            try {
                super.write(source, byteCount)
                if(totalSize == 0L)
                    totalSize = contentLength()
                alreadySize += byteCount
                // done is true when cumulative bytes equal the declared length; for example,
                // writes of 600 and then 424 bytes against 1024 report done on the second write.
                progressListener?.update(
                    ProgressType.request,
                    totalSize,
                    alreadySize,
                    alreadySize == totalSize
                )
            } catch (e: IOException) {
                throw e
            } catch (e: Exception) {
                AppLogger.errorWithThrowable("ProgressBody", e.localizedMessage, e)
                throw IOException("Exception due to: ${e.localizedMessage}")
            }
        }
    }

    override fun contentLength(): Long = requestBody.contentLength()

    override fun contentType(): MediaType? = requestBody.contentType()

    override fun writeTo(sink: BufferedSink) {
        if(bufferedSink == null)
            bufferedSink = sink(sink).buffer()
        requestBody.writeTo(bufferedSink!!)
        // Flushing pushes the bytes still buffered to the real sink, so the final progress update
        // fires before writeTo returns.
        bufferedSink?.flush()
    }
}
