/*
 * Uploads an xlog file through OssLoader under the AppLog category and wraps the response or any
 * thrown error in a Result. uploadLatestLog picks the most recently modified entry in the logger's
 * log directory; uploadLog takes a file from the caller. Both name the upload from the current
 * user's uin and a yyMMddHHmm timestamp.
 */
package app.image

import app.log.AppLogger
import app.log.XlogLogger
import app.user.session.UserManager
import com.obrodex.planner.common.http.oss.OssLoader
import com.obrodex.planner.common.http.oss.OssUploadResult
import com.obrodex.stock.common.http.HttpResponse
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LogUploader {
    suspend fun uploadLatestLog(): Result<HttpResponse<OssUploadResult>> {
        return try {
            val currentDate = SimpleDateFormat("yyMMddHHmm", Locale.getDefault()).format(Date())
            // If no user is signed in, the interpolated uin is the text null.
            val logFileName = "${UserManager.currentUser?.uin}_${currentDate}.xlog"
            // listFiles returns null when the path is not a readable directory, which leads to the
            // not-existed failure.
            val fs = File(XlogLogger.getLogPath()).listFiles()
            var mf: File? = if (fs.isNullOrEmpty()) {
                null
            } else {                // 按照lastModified
                var result = fs[0]
                if (fs.size != 1) {
                    var max = fs[0].lastModified()
                    for (i in 1..fs.lastIndex) {
                        val modified = fs[i].lastModified()
                        // The strict comparison keeps the earlier file on ties: times 5, 9, 9 pick
                        // index 1.
                        if (max < modified) {
                            result = fs[i]
                            max = modified
                        }
                    }
                }
                result
            }
            if (mf == null) {
                AppLogger.info("LogUploader", "log file not existed")
                return Result.failure(Throwable("log file not existed"))
            }            // upload the log file
            val res = OssLoader.uploadFile("AppLog", mf, logFileName)
            Result.success(res)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    suspend fun uploadLog(mf: File?): Result<HttpResponse<OssUploadResult>> {
        // Checked outside the try, so a null file fails before any name is built.
        if (mf == null) {
            AppLogger.info("LogUploader", "log file not existed")
            return Result.failure(Throwable("log file not existed"))
        }
        return try {
            val currentDate = SimpleDateFormat("yyMMddHHmm", Locale.getDefault()).format(Date())
            val logFileName = "${UserManager.currentUser?.uin}_${currentDate}.xlog"            // upload the log file
            val res = OssLoader.uploadFile("AppLog", mf, logFileName)
            Result.success(res)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

}
