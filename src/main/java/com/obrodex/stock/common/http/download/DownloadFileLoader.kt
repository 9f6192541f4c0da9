/*
 * Downloads a URL into a file as a cold Flow of DownloadFileStatus. It emits Progress events from
 * the response listener, then Done once the body is fully written. Any failure, including a
 * non-2xx status, deletes the file and emits Error instead. The work runs on Dispatchers.IO.
 */
package com.obrodex.stock.common.http.download

import app.log.AppLogger
import com.obrodex.stock.common.http.BaseThirdLoader
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException
import retrofit2.awaitResponse

object DownloadFileLoader : BaseThirdLoader<DownloadFileService>() {
    fun downloadFile(fileUrl: String, file: File): Flow<DownloadFileStatus> = callbackFlow {
        val progressListener = object : ProgressListener {
            override fun update(
                type: ProgressType,
                totalSize: Long,
                alreadySize: Long,
                done: Boolean
            ) {
                when (type) {
                    ProgressType.request -> {

                    }

                    ProgressType.response -> {
                        // trySend never suspends the callback thread; a progress update is dropped
                        // when the channel buffer is full. Done uses send and is never dropped.
                        trySend(DownloadFileStatus.Progress(totalSize, alreadySize))
                    }
                }
            }

        }

        val call = service.downloadFile(fileUrl, progressListener = progressListener)
        val response = call.awaitResponse()
        if (response.isSuccessful) {
            FileOutputStream(file).use {
                response.body()!!.byteStream().copyTo(it)
            }
            send(DownloadFileStatus.Done(file))
        } else {
            throw HttpException(response)
        }

        // The flow stays open after Done until the collector cancels it, and only then does this
        // block run.
        awaitClose {
            AppLogger.verbose("downloadFile", "callbackFlow release")
        }
    }.catch {
        file.delete()
        emit(DownloadFileStatus.Error(it))
    }.flowOn(Dispatchers.IO)
}
