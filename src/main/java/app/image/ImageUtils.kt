/*
 * Android image helpers that decode Base64 images, build a camera-capture intent, shrink bitmaps
 * and files under a byte limit, look up MIME types, and save or download pictures into
 * AppConfig.pictureDir after a storage permission request. Bitmap shrinking runs compressBitmap,
 * then scaleToWidth, then compressBelowLimit. That last step lowers JPEG quality and, if the
 * result is still too large, hands off to downscaleAndCompress, which halves the picture and
 * re-enters compressBelowLimit. Saves and downloads report through the caller's listener and may
 * then call updateImageMedia so the media scanner indexes the new file. Scaling recycles the
 * bitmap that was passed in, so callers must not reuse an input bitmap once it has been scaled.
 */
package app.image

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.bus.AppConfig
import app.log.AppLogger
import app.image.ResourceHelper as StringRes
import com.obrodex.planner.R
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.common.http.oss.OssLoader
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.common.http.download.DownloadFileLoader
import com.obrodex.stock.common.http.download.DownloadFileStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.onEach
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.Locale

object ImageUtils {

    /**
     * Asks the media scanner to index the file with a MIME type taken from its name; the scan
     * finishes asynchronously in onMediaScanned, and any exception thrown while starting it is
     * logged, not rethrown.
     */
    fun updateImageMedia(activity: Activity, imageFile: File) {
        val fileName = imageFile.name
        try {
            MediaScannerConnection.scanFile(
                activity, arrayOf(imageFile.path), arrayOf(getMimeType(fileName))
            ) { path, uri ->
                onMediaScanned(path, uri)
            }
        } catch (ex: Throwable) {
            AppLogger.errorWithThrowable("ImageUtils", "updateImageMedia", ex)
        }
    }

    private fun onMediaScanned(path: String, uri: Uri?) {
        AppLogger.info("ImageUtils", "MediaScannerConnection $path")
    }

    /**
     * Returns null for null or blank input and for any data that fails Base64 or bitmap decoding,
     * because every Throwable is caught and only printed.
     */
    fun decodeBase64Image(imageData: String?): Bitmap? {
        var bitmap: Bitmap? = null
        if (imageData != null && !imageData.isBlank()) {
            try {
                var base64 = imageData
                if (base64.contains(",")) {
                    val 逗号 = base64.indexOf(",")
                    base64 = base64.substring(逗号)
                }
                val decode = Base64.decode(base64, Base64.DEFAULT)
                bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }

        return bitmap
    }

    /**
     * Returns null when no file is given; otherwise the camera app is told to write its picture to
     * a content Uri for that file.
     */
    fun buildImageCaptureIntent(activity: Activity, file: File?): Intent? {
        if (file == null) {
            return null
        }

        // The parent directory has to exist before the camera app can write the file into it.
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for the app, or getUriForFile fails.
        val imageUri = FileProvider.getUriForFile(
            activity, activity.applicationInfo.packageName + ".provider", file
        )
        AppLogger.debug("ImageUtils", "buildImageCaptureIntent uri=$imageUri")
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        return intent
    }

    /**
     * Encodes at JPEG quality 90 and returns a new bitmap decoded back from the bytes once they
     * fit maxSize, leaving source untouched; it yields null if decodeStream cannot decode the
     * bytes.
     */
    private fun compressBelowLimit(source: Bitmap, maxSize: Long): Bitmap? {
        val outStream = ByteArrayOutputStream()
        var quality = 90
        source.compress(Bitmap.CompressFormat.JPEG, quality, outStream)
        if (outStream.size().toLong() <= maxSize) {
            return decodeStream(outStream)
        } else {
            // Lower the JPEG quality step by step, down to 30 at most
            while (quality > 30 && outStream.size().toLong() > maxSize) {
                // Steps are 15 above quality 70 and 5 below it, giving 90, 75, 60, 55, 50, 45, 40,
                // 35, 30, so there are at most eight re-encodes before the loop stops at 30.
                quality -= if (quality > 70) 15 else 5
                // reset empties the buffer so that each attempt measures only its own encoding.
                outStream.reset()
                source.compress(Bitmap.CompressFormat.JPEG, quality, outStream)
            }

            // If quality 30 still exceeds the limit, the picture is halved in each dimension and
            // the whole quality search starts again at 90.
            return if (outStream.size().toLong() <= maxSize) decodeStream(outStream) else downscaleAndCompress(
                source, maxSize
            )
        }
    }

    /**
     * Runs on Dispatchers.IO and returns the input unchanged when it is recycled, when maxSize is
     * zero or negative, or when its in-memory byteCount already fits. byteCount is width × height
     * × bytes per pixel, so a 1000×1000 ARGB_8888 bitmap counts as 4,000,000. compressBelowLimit
     * later measures encoded JPEG bytes against the same maxSize.
     */
    suspend fun compressBitmap(bitmap: Bitmap?, maxWidth: Int, maxSize: Long): Bitmap? {
        return withContext(Dispatchers.IO) {
            if (bitmap == null) return@withContext null
            if (bitmap.isRecycled) return@withContext bitmap
            if (maxSize <= 0L) return@withContext bitmap
            if (bitmap.byteCount <= maxSize) return@withContext bitmap

            // Oversized bitmaps are first narrowed to maxWidth; when scaleToWidth returns a new
            // bitmap, the original is recycled, so the caller's bitmap is unusable afterwards.
            val scaled = if (isOversized(bitmap, maxWidth)) {
                val resized = scaleToWidth(bitmap, maxWidth)
                if (resized !== bitmap) {
                    bitmap.recycle()
                }
                resized
            } else {
                bitmap
            }
            // Narrowing alone may be enough, and then the scaled bitmap itself is returned without
            // any JPEG encoding.
            if (scaled.byteCount <= maxSize) return@withContext scaled
            var result: Bitmap? = null
            try {
                result = scaled.let { compressBelowLimit(it, maxSize) }
            } catch (ex: Exception) {
                // Compression failed, the result stays null
            } finally {
                // The scaled copy is only an intermediate, since compressBelowLimit returns a
                // freshly decoded bitmap, so it is recycled whether compression succeeded or
                // threw; a bitmap that came in unscaled is not recycled by this block.
                if (scaled !== bitmap && !scaled.isRecycled) {
                    scaled.recycle()
                }
            }

            return@withContext result
        }
    }

    /**
     * @param fileName 下载文件时的名称，最终的完整路径为[AppConfig.pictureDir]拼接而成。
     * @param notifyMedia 保存成功后是否更新图片的媒体信息。
     * @param listener 下载完成时的回调，可以获所保存的图片文件和保存信息。
     */
    fun downloadPictureToLocal(
        activity: BaseActivity,
        fileUrl: String,
        fileName: String? = null,
        notifyMedia: Boolean = false,
        listener: ((sourceFile: File?, message: String) -> Unit)? = null,
    ) {
        // 为下载图片申请读写存储的权限。
        PermissionUtils.requestPermissionsWithRationale(
            activity,
            StringRes.getString(R.string.t1),
            PermissionUtils.getLegacyStoragePermissions(),
            PermissionUtils.getStorageLabel(),
        ) { granted: Boolean? ->
            if (granted != true) {
                // A denied or undetermined permission result (false or null) ends the request with
                // a null file and an error message.
                listener?.invoke(null, StringRes.getString(R.string.c1))
                return@requestPermissionsWithRationale
            }

            AppLogger.debug("ImageUtils", "download pic fileurl = $fileUrl")
            // Only URLs starting with "http", which also covers https, are downloaded; anything
            // else is reported as a failure.
            if (!fileUrl.startsWith("http")) {
                listener?.invoke(null, StringRes.getString(R.string.W1))
                return@requestPermissionsWithRationale
            }

            // MainScope uses the main dispatcher, so the listener and updateImageMedia are called
            // from that scope.
            MainScope().launch {
                File(AppConfig.pictureDir).mkdirs()

                // The path is built by plain concatenation, so pictureDir must already end with a
                // separator; without a name, a file called FH-<current millis>.jpg is used.
                var desFilePath = ""
                if (!fileName.isNullOrBlank()) {
                    desFilePath = "${AppConfig.pictureDir}$fileName"
                } else {
                    desFilePath = "${AppConfig.pictureDir}FH-${System.currentTimeMillis()}.jpg"
                }
                val resultFile = desFilePath.let { File(it) }

                // ossServer.url must be set, because otherwise !! throws inside the launched
                // coroutine; URLs on that host go through OssLoader, and all others go through the
                // generic download flow.
                val ossHost = GlobalSettingManager.ossServer.url!!
                if (fileUrl.startsWith(ossHost)) {
                    val success = OssLoader.downloadToFile(fileUrl, resultFile, null)
                    // On success the listener gets the Z1 string formatted with the picture
                    // directory, and media scanning runs only after the listener has been called.
                    if (success) {
                        listener?.invoke(
                            resultFile, String.format(
                                StringRes.getString(R.string.Z1), AppConfig.pictureDir
                            )
                        )
                        if (notifyMedia) {
                            updateImageMedia(activity, resultFile)
                        }
                    } else {
                        listener?.invoke(null, StringRes.getString(R.string.W1))
                    }
                } else {
                    // onEach reacts only to Done and Error and ignores every other status; the
                    // empty collect is what starts the flow and keeps the coroutine running until
                    // it completes.
                    DownloadFileLoader.downloadFile(fileUrl, resultFile).onEach { status ->
                        if (status is DownloadFileStatus.Done) {
                            AppLogger.debug("ImageUtils", "save pic success = $desFilePath")
                            listener?.invoke(
                                resultFile, String.format(
                                    StringRes.getString(R.string.Z1), AppConfig.pictureDir
                                )
                            )
                            if (notifyMedia) {
                                updateImageMedia(activity, resultFile)
                            }
                        } else if (status is DownloadFileStatus.Error) {
                            listener?.invoke(null, StringRes.getString(R.string.W1))
                        }
                    }.collect { }
                }
            }
        }
    }

    fun getMimeType(fileName: String?): String {
        var mime = "file/*"
        if (fileName != null && !fileName.isBlank() && !fileName.endsWith(".")) {
            val dot = fileName.lastIndexOf(".")
            if (dot != -1) {
                val suffix = fileName.substring(dot + 1)
                val typeMap = MimeTypeMap.getSingleton()
                // Lowercasing with Locale.US keeps the lookup stable under locales with different
                // case rules.
                val extensionMime = typeMap.getMimeTypeFromExtension(suffix.lowercase(Locale.US))
                if (extensionMime != null && extensionMime.isNotEmpty()) {
                    mime = extensionMime
                }

                return mime
            }
        }

        return mime
    }

    /**
     * Returns source itself when it is recycled, when maxWidth is not positive or when it is
     * already narrow enough; otherwise it returns a proportionally scaled copy and recycles
     * source.
     */
    fun scaleToWidth(source: Bitmap, maxWidth: Int): Bitmap {
        if (source.isRecycled) {
            return source
        } else {
            if (maxWidth <= 0 || source.width <= maxWidth) return source

            val width = maxWidth
            // For example, 4000×3000 with maxWidth 1000 gives a height of 1000 × 0.75 = 750; toInt
            // truncates any fraction.
            val height = (width * (source.height.toFloat() / source.width)).toInt()
            val scaled = Bitmap.createScaledBitmap(source, width, height, true)
            if (scaled != source && !source.isRecycled) {
                source.recycle()
            }
            return scaled
        }
    }

    /**
     * Requests the legacy storage permissions with a rationale; SavePictureLambda receives the
     * bitmap, name, flags and listener as the permission callback.
     */
    fun saveBitmapToLocal(
        activity: FragmentActivity,
        bitmap: Bitmap,
        fileName: String,
        toastTip: Boolean,
        listener: ((linkedFile: File?, message: String) -> Unit)?,
        notifyMedia: Boolean,
    ) {
        // 申请读写存储的权限后保存图片。
        PermissionUtils.requestPermissionsWithRationale(
            activity,
            StringRes.getString(R.string.t1),
            PermissionUtils.getLegacyStoragePermissions(),
            PermissionUtils.getStorageLabel(),
            SavePictureLambda(listener, fileName, bitmap, notifyMedia, activity, toastTip)
        )
    }

    /**
     * Decodes the compressed bytes back into a Bitmap, returning null when they cannot be decoded
     * or give a non-positive width or height; InvalidBitmapException is thrown and caught here
     * only to reach that null.
     */
    private fun decodeStream(stream: ByteArrayOutputStream): Bitmap? {
        val bytes = stream.toByteArray()
        var decoded: Bitmap? = null
        try {
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            if (bitmap != null) {
                if (bitmap.width <= 0 || bitmap.height <= 0) {
                    throw InvalidBitmapException("Invalid bitmap dimensions")
                }
                decoded = bitmap
            }
        } catch (ex: Exception) {
            // An undecodable or invalid bitmap yields null
        }

        return decoded
    }

    /**
     * Height may reach 1.5 × maxWidth. With maxWidth 1080, a 1000×1700 bitmap counts as oversized
     * by height, but scaleToWidth then leaves it unchanged because its width already fits.
     */
    private fun isOversized(bitmap: Bitmap, maxWidth: Int): Boolean {
        return bitmap.width > maxWidth || bitmap.height > maxWidth * 1.5
    }

    /**
     * Halves both dimensions with integer division, so 1001×801 becomes 500×400, and re-runs
     * compressBelowLimit; the half-size copy is recycled in finally because the result is decoded
     * from the JPEG bytes.
     */
    private fun downscaleAndCompress(source: Bitmap, maxSize: Long): Bitmap? {
        val scaled = Bitmap.createScaledBitmap(source, source.width / 2, source.height / 2, true)
        try {
            return scaled.let { compressBelowLimit(it, maxSize) }
        } finally {
            if (!scaled.isRecycled) {
                scaled.recycle()
            }
        }
    }

    /**
     * Uses the same permission flow as saveBitmapToLocal, but the raw bytes go to SaveBytesLambda
     * and there is no toast flag.
     */
    fun saveBytesToLocal(
        activity: FragmentActivity,
        fileData: ByteArray,
        fileName: String?,
        notifyMedia: Boolean,
        listener: ((linkedFile: File?, message: String) -> Unit)?,
    ) {
        // 申请读写存储的权限后保存文件。
        PermissionUtils.requestPermissionsWithRationale(
            activity,
            StringRes.getString(R.string.t1),
            PermissionUtils.getLegacyStoragePermissions(),
            PermissionUtils.getStorageLabel(),
            SaveBytesLambda(listener, fileName, fileData, notifyMedia, activity)
        )
    }

    /**
     * Each of the three compress entry points runs its block object on Dispatchers.IO and returns
     * whatever that block returns.
     */
    suspend fun compressDocumentFile(imageFile: DocumentFile, maxFileSize: Long): DocumentFile? {
        return withContext(Dispatchers.IO, ScaleDocumentCoroutine(imageFile, maxFileSize))
    }

    suspend fun compressFile(imageFile: File, maxFileSize: Long): File {
        return withContext(Dispatchers.IO, ScaleFileCoroutine(imageFile, maxFileSize))
    }

    suspend fun compressStream(
        sourceInputSteam: InputStream, maxFileSize: Long
    ): ByteArrayOutputStream? {
        return withContext(Dispatchers.IO, ScaleStreamCoroutine(sourceInputSteam, maxFileSize))
    }

    class InvalidBitmapException(message: String) : Exception(message)
}
