/*
 * Runs one upload attempt as background work, returning success when data was uploaded and retry
 * whenever the attempt failed or was skipped.
 */
package com.obrodex.stock.network_log

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class NetworkLogWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return if (NetworkErrorLog.triggerUpload()) {
            Result.success()
        } else {
            Result.retry()
        }
    }
}
