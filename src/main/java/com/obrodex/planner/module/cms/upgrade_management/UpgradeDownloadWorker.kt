/*
 * Downloads an upgrade APK in a WorkManager worker. It streams the APK to a file under the
 * external files dir, or the internal one when that is absent, hashes it with MD5 on the way and
 * reports percent progress through UpgradeHelper. The companion's busy and progress flags are
 * shared process-wide so that other code can poll the download. doWork sets busy on entry and
 * clears it in finally, while resetIdle also zeroes progress. On success it attaches an install
 * intent to the notification, and when the app is in the background it records a pending install
 * with UpgradeHelper.
 */
package com.obrodex.planner.module.cms.upgrade_management

import android.app.PendingIntent
import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.log.AppLogger
import com.obrodex.stock.base.BaseApplication
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.security.MessageDigest

/**
 * Downloads the upgrade package that UpgradeDialogViewModel enqueues (inputs key_url, key_real_url, key_id;
 * the real url is preferred), posting its progress on the EventBus and in a notification.
 * Output: file_path and key_md5 (the md5 of the bytes received, checked again before install),
 * key_cancel when stopped, key_failure with the error otherwise.
 */
class UpgradeDownloadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        private const val TAG = "UpgradeDownloadWorker"

        /**
         * Volatile because doWork writes these on a worker thread while isBusy and getProgress may
         * be read from other threads.
         */
        @Volatile
        private var busy = false

        @Volatile
        private var progress = 0

        fun isBusy() = busy

        fun getProgress() = progress

        fun resetIdle() {
            busy = false
            progress = 0
        }
    }

    override fun doWork(): Result {
        busy = true
        progress = 0
        val realUrl = inputData.getString("key_real_url")
        // key_real_url wins when it is non-empty; otherwise key_url is used. If that is null,
        // url!! below throws and execution lands in the catch.
        val url = if (!realUrl.isNullOrEmpty()) realUrl else inputData.getString("key_url")
        // getExternalFilesDir can return null, in which case filesDir is used. A null key_id
        // produces the name upgrade_null.apk.
        val file = File(applicationContext.getExternalFilesDir(null) ?: applicationContext.filesDir,
            "upgrade/upgrade_" + inputData.getString("key_id") + ".apk")
        try {
            // execute() blocks, which Worker allows because doWork runs on a background thread.
            val response = OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute()
            response.use {
                // A non-2xx response becomes an exception, so it takes the same failure path,
                // which deletes the file.
                if (!it.isSuccessful) throw IllegalStateException("download failed: HTTP " + it.code)
                val body = it.body!!
                // contentLength is -1 when unknown. In that case no intermediate progress is
                // published, only the final 100.
                val total = body.contentLength()
                val md = MessageDigest.getInstance("MD5")
                file.parentFile?.mkdirs()
                var read = 0L
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            // Checked before each 8 KiB read, so a stop takes effect within one
                            // buffer. The partial file is deleted and the worker returns success
                            // flagged key_cancel, not failure.
                            if (isStopped) {
                                file.delete()
                                return Result.success(Data.Builder().putBoolean("key_cancel", true).build())
                            }
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            md.update(buffer, 0, n)
                            read += n
                            // Example: 4,096,000 of 8,192,000 bytes gives 50. The multiplication
                            // is done in Long, so large files do not overflow before the division.
                            if (total > 0) publish((read * 100 / total).toInt(), null)
                        }
                    }
                }
                // Each byte becomes two lowercase hex digits, giving a 32-character digest.
                val md5 = md.digest().joinToString("") { b -> "%02x".format(b) }
                val helper = UpgradeHelper.getInstance()
                val installIntent = helper.buildInstallIntent(applicationContext, file.path, md5)
                val pendingIntent = installIntent?.let { intent ->
                    PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                }
                // 100 is published even when progress already reads 100, so the notification
                // receives the install intent.
                publish(100, pendingIntent)
                if (!BaseApplication.isForeground()) {
                    helper.setPendingInstall(file.path, md5)
                }
                return Result.success(
                    Data.Builder().putString("file_path", file.path).putString("key_md5", md5).build()
                )
            }
        } catch (e: Throwable) {
            // Throwable also catches Errors, so every failure is logged and the file removed. A
            // null message is stored as a null key_failure.
            AppLogger.errorWithThrowable(TAG, "download failed: $url", e)
            file.delete()
            return Result.failure(Data.Builder().putString("key_failure", e.message).build())
        } finally {
            busy = false
        }
    }

    private fun publish(value: Int, pendingIntent: PendingIntent?) {
        // Skips repeats of the same percent so the notification is not re-posted for every buffer;
        // 100 is exempt.
        if (value == progress && value != 100) return
        progress = value
        val helper = UpgradeHelper.getInstance()
        helper.postProgress(value)
        helper.showProgressNotification(applicationContext, value, pendingIntent)
    }
}
