/*
 * Caches and shares downloaded PDF files. downloadPdfFile asks getCacheFile for a path named by
 * the MD5 of the URL. A cached file is touched and reported as Done at once; otherwise the file is
 * fetched through DownloadFileLoader's flow or through OssLoader, and each status goes to the
 * caller's callback. getCacheFile also trims the cache directory by deleting the least recently
 * modified entries. sharePdfFile can copy the file under a user-facing name, then sends it through
 * the system chooser.
 */
package com.obrodex.planner.module.pdf

import android.content.Intent
import android.net.Uri
import app.bus.registerLifecycleListener
import app.bus.unregisterLifecycleListener
import app.bus.AppConfig
import app.log.AppLogger
import com.obrodex.planner.R
import com.obrodex.planner.common.http.oss.OssLoader
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.common.ActivityLifecycleListener
import com.obrodex.stock.common.http.download.DownloadFileLoader
import com.obrodex.stock.common.http.download.DownloadFileStatus
import com.obrodex.stock.utils.DigestHelper
import com.obrodex.stock.utils.FileUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import java.io.File
import java.util.Date

object PdfUtils {

    /**
     * pdf下载
     * @param pdfUrl
     * @param type
     * @param callback
     */
    suspend fun downloadPdfFile(
        pdfUrl: String,
        type: Int,
        callback: (status: DownloadFileStatus) -> Unit
    ) {
        val cacheFile = getCacheFile(pdfUrl)
        if (cacheFile.exists()) {
            // 读缓存
            AppLogger.info(
                "PdfViewModel",
                "url:$pdfUrl, cache:${cacheFile.name} already exist"
            )
            // Touching the file moves it to the newest end of the eviction order used by
            // getCacheFile, so PDFs that are opened often survive trimming.
            cacheFile.setLastModified(Date().time)
            callback(DownloadFileStatus.Done(cacheFile))
            return
        }
        // A type of 1 uses OssLoader; any other value streams through DownloadFileLoader into
        // cacheFile, and collect suspends until that flow completes, forwarding each status.
        if (type != 1) {
            AppLogger.info("PdfViewModel", "start download pdf file")
            DownloadFileLoader.downloadFile(pdfUrl, cacheFile).onEach {
                callback(it)
            }.collect()
        } else {
            // 下载到文件
            AppLogger.info("PdfViewModel", "start download oss pdf file")
            // runCatching turns any exception from OssLoader into null, so a thrown error and a
            // non-true result both end as Error.
            val result = runCatching {
                OssLoader.downloadToFile(pdfUrl, cacheFile) { totalSize, size, progress ->
                    val rate = (100 * size / totalSize)
                    AppLogger.verbose("PdfViewModel", "下载进度:$rate")
                    callback(DownloadFileStatus.Progress(totalSize, size))
                }
            }.getOrNull()
            if (result == true) {
                callback(DownloadFileStatus.Done(cacheFile))
            } else {
                callback(DownloadFileStatus.Error(RuntimeException("$pdfUrl 下载失败")))
            }
        }
    }

    /**
     * 生成当前PDF文件的缓存文件地址
     * @param url
     */
    fun getCacheFile(
        url: String,
    ): File {
        val cachePath = AppConfig.getCacheDir() + "pdf/"
        val cacheDir = File(cachePath)
        // mkdir creates only the last directory level, so the parent cache directory must already
        // exist.
        if (!cacheDir.exists()) {
            cacheDir.mkdir()
        }
        val files = cacheDir.listFiles()
        // Sorting puts the oldest modification time first, so the take below removes the oldest
        // files.
        if (files.size > 1) {
            files.sortBy {
                it.lastModified()
            }
        }
        // With 12 files, 12 - 9 = 3 of the oldest are deleted, leaving 9 plus room for the file
        // about to be written.
        if (files.size >= 10) {
            files.take(files.size - 9).forEach {
                it.delete()
            }
        }
        // The same URL always maps to the same file name, and that is what makes the cache lookup
        // work.
        val filePath = cachePath + DigestHelper.md5(url) + ".pdf"
        return File(filePath)
    }

    /**
     * 分享PDF
     * @param activity
     * @param pdfFile
     * @param filename  分享的文件名，没有.pdf后缀时补上
     */
    fun sharePdfFile(activity: BaseActivity, pdfFile: File, filename: String?): Boolean {
        var file = pdfFile
        try {
            if (!filename.isNullOrEmpty()) {
                val cacheDir = AppConfig.getCacheDir()
                val path = cacheDir + "sharePdf/"
                FileUtil.recreateDirectory(path)
                // "report" becomes "report.pdf", while "Report.PDF" is kept as it is because the
                // suffix check ignores case.
                val cacheName =
                    if (filename.endsWith(".pdf", true)) filename
                    else "$filename.pdf"
                val cacheFile = File("$path$cacheName")
                FileUtil.copyFile(pdfFile, cacheFile, true)
                // The listener deletes the renamed copy when the activity resumes after the share
                // target returns, and unregisters itself first so it runs only once.
                activity.registerLifecycleListener(
                    object : ActivityLifecycleListener(activity) {
                        override fun handleResume() {
                            activity.unregisterLifecycleListener(this)
                            runCatching {
                                cacheFile.delete()
                            }
                        }
                    }
                )
                file = cacheFile
            }
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "application/pdf"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share")
            val shareUri: Uri = FileUtil.getUriForFile(file, activity)
            intent.putExtra(Intent.EXTRA_STREAM, shareUri)
            intent.putExtra(Intent.EXTRA_TEXT, file.name)
            // Read access to this URI is granted explicitly to one fixed external package name,
            // besides the grant flags set on the intent.
            activity.grantUriPermission(
                "com.tencent.mm", shareUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val title: String = activity.getString(R.string.share)
            val chooserIntent = Intent.createChooser(intent, title)
            // When no app can handle the send intent, nothing is launched, but the method still
            // returns true.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(chooserIntent)
            }
        } catch (ex: Throwable) {
            // false means an exception was thrown; true only means none was, not that a share took
            // place.
            return false
        }
        return true
    }

}
