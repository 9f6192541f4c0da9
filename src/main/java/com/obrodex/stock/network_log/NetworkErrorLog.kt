/*
 * Records network error entries in a size-capped local store and uploads them in batches. `insert`
 * builds an entity from its arguments and the configuration. It then launches a coroutine that
 * trims the oldest rows, writes the new row, and calls `triggerUpload` once enough rows existed.
 * `triggerUpload` refuses to run while an upload is already in progress. `uploadImpl` also
 * enforces a minimum interval since the last successful upload, sends every row through `saveAll`,
 * and deletes those rows only when that reports success. Process start and stop events trigger
 * uploads too, once `init` has registered the observer.
 */
package com.obrodex.stock.network_log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.bus.AppConfig
import app.log.AppLogger
import app.netlog.NetworkLogConfig
import app.netlog.NetworkLogDao
import app.netlog.NetworkLogEntity
import app.netlog.NetworkLogInterceptor
import com.obrodex.stock.utils.AppUtils
import com.obrodex.stock.utils.NetworkUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor

object NetworkErrorLog : LifecycleEventObserver {
    private const val TAG = "NetworkLogApi"

    private var configuration: NetworkLogConfig? = null

    private val store: NetworkLogDao? get() = configuration?.getDao()

    /**
     * Until this runs, `configuration` is null, so `store` is null and every launched insert
     * returns without writing.
     */
    fun init(configuration: NetworkLogConfig) {
        val lifecycleOwner = ProcessLifecycleOwner.get()
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(this)
        this.configuration = configuration
    }

    val interceptor: Interceptor = NetworkLogInterceptor()

    fun insert(
        requestId: String? = null,
        url: String? = null,
        type: String? = null,
        code: String? = null,
        responseBody: String? = null,
        name: String? = null,
        extendMsg: String? = null
    ) {
        // An entry whose seven fields are all null or empty is dropped without logging or storing
        // anything.
        if (requestId.isNullOrEmpty() && url.isNullOrEmpty() && type.isNullOrEmpty() && code.isNullOrEmpty() && responseBody.isNullOrEmpty() && name.isNullOrEmpty() && extendMsg.isNullOrEmpty())
            return

        AppLogger.debug(
            TAG,
            "insert(requestId=$requestId;url=$url;type=$type;code=$code;responseBody=${responseBody});extendMsg=$extendMsg"
        )
        val networkLogItem = NetworkLogEntity(
            requestId = requestId,
            occurTime = configuration?.getStartTime(),
            platform = "Android",
            platformVersion = AppUtils.getOsVersion(),
            netType = NetworkUtils.getNetworkType(AppConfig.appContext),
            version = configuration?.getVersion(),
            langType = AppConfig.language,
            uin = configuration?.getUserId(),
            type = type,
            url = url,
            code = code,
            responseBody = responseBody,
            name = name,
            extendMsg = extendMsg
        )

        GlobalScope.launch {
            val dao = store ?: return@launch
            val count = dao.countLogs()
            val maxCount = configuration?.getMaxRecords() ?: 200
            // Example: with 200 rows and the default cap of 200, `countToDelete` is 0, so one
            // oldest row is removed, leaving 199 before the insert restores 200.
            val countToDelete = count - maxCount
            if (countToDelete >= 0) {
                dao.deleteOldest(countToDelete + 1)
                AppLogger.debug(TAG, "deleteOldest(count=$count;maxCount=$maxCount)")
            }

            dao.insertLog(networkLogItem).let {
                val maxDataCount = configuration?.getRetryCount() ?: 20
                // `count` was read before the trim and the insert; with the default threshold of
                // 20, an upload is attempted when 20 or more rows existed beforehand.
                if (count >= maxDataCount) {
                    AppLogger.debug(
                        TAG,
                        "upload network log;trgget by count(count=$count;uploadThreshold=$maxDataCount)"
                    )
                    triggerUpload()
                }
            }
        }
    }

    fun reportError(requestId: String?, url: String?, type: String?, code: String?, responseBody: String?, extraJson: String?) =
        insert(requestId, url, type, code, responseBody, extendMsg = extraJson)

    fun isErrorCodeInWhiteList(errorCode: Int) = isIgnoredCode(errorCode)

    fun isIgnoredCode(errorCode: Int): Boolean {
        return configuration?.getErrorCodes()?.contains(errorCode) ?: false
    }

    fun isIgnoredUrl(url: String): Boolean {
        // The match is by substring, so a host entry matches any URL that contains it anywhere.
        return configuration?.getAllowedHosts()?.any { host -> url.contains(host) } ?: false
    }

    @Volatile
    private var isUploading: Boolean = false

    private var lastUploadTime = -1L

    suspend fun triggerUpload(): Boolean {
        AppLogger.debug(TAG, "triggerUpload;isUpLoading=$isUploading")
        // A concurrent caller gets false at once instead of waiting for the running upload.
        synchronized(this) {
            if (isUploading) {
                return false
            }
            isUploading = true
        }

        val isSuccess = uploadImpl()

        isUploading = false
        return isSuccess
    }

    private suspend fun uploadImpl(): Boolean {
        isUploading = true
        val curTime = System.currentTimeMillis()
        val reportTime = configuration?.getEndTime() ?: 30000
        // `lastUploadTime` starts at -1, so the first attempt's delta is roughly the current epoch
        // time and passes. With the default 30000 ms, a call 10 s after a successful upload is
        // skipped.
        val deltaTime = curTime - lastUploadTime
        if (deltaTime < reportTime) {
            AppLogger.debug(
                TAG,
                "upload skiped(minInterval;deltaTime(${deltaTime})<minInterval(${reportTime}))"
            )
            return false
        }

        val dao = store ?: return false
        val storeData = dao.getAllLogs() ?: return false
        if (storeData.isEmpty()) {
            AppLogger.debug(TAG, "upload skiped(empty data)")
            return false
        }
        var result = false
        // If the configuration or the `saveAll` result is null, `result` stays false and nothing
        // is deleted.
        configuration?.saveAll(storeData)?.let { isSuccess ->
            if (isSuccess) {
                // Only the rows that were sent are deleted, so rows inserted during the upload
                // stay for the next batch. The timestamp advances only on success, so a failed
                // attempt can be retried without waiting.
                store?.deleteLogs(storeData)
                //update the last upload time
                lastUploadTime = curTime
            }
            result = isSuccess
        }
        AppLogger.debug(TAG, "upload result = $result")
        return result
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Comparing with `!= false` lets a null configuration through; the upload then
                // stops when `store` turns out to be null.
                if (configuration?.isEnabled() != false) {
                    AppLogger.debug(TAG, "upload network log;trgget by scene app foreground")
                    GlobalScope.launch {
                        triggerUpload()
                    }
                }
            }

            Lifecycle.Event.ON_STOP -> {
                if (configuration?.isEnabled() != false) {
                    AppLogger.debug(TAG, "upload network log;trgget by scene app background")
                    WorkManager.getInstance(AppConfig.appContext).enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(NetworkLogWorker::class.java))
                }
            }

            else -> {}
        }
    }
}
