/*
 * Helpers for the platform code: encode bitmaps to PNG or JPEG bytes, lower JPEG quality to fit a
 * byte limit, load thumbnails from an http(s) URL or a local file, check that a package is
 * installed and optionally signed with given signatures, and report a reinit-needed failure to a
 * callback. The thumbnail loaders are suspend functions that switch to the IO dispatcher; the
 * install checks call isSignatureMatch with no required signatures.
 */
package thirdparty

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import com.obrodex.stock.base.BaseApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 第三方工具类
 */
object ThirdPartyUtils {

    /**
     * Recycling comes after compress, so the bytes are already in output; with needRecycle true
     * the caller must not use bmp afterwards.
     */
    fun toPngBytes(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }

        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * 检查APP的签名是否匹配
     * */
    fun isSignatureMatch(
        context: Context,
        packageName: String?,
        vararg requiredSignature: String
    ): Boolean {
        return try {
            val flag =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES

            // getPackageInfo throws NameNotFoundException for a package that isn't installed, and
            // a null packageName fails the !! check; both end in the catch and give false.
            val packageInfo = context.packageManager.getPackageInfo(packageName!!, flag)
            // With no required signatures, finding the package is enough, which is how the
            // is...Installed helpers use this.
            if (requiredSignature.isEmpty()) return true
            val signSet = HashSet(requiredSignature.toList())
            var isMatch = true

            val signatures =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.signingInfo?.apkContentsSigners else packageInfo.signatures

            // Every signer must appear in signSet, so an APK with two signers matches only when
            // both strings were passed; a null signer array throws and gives false.
            signatures!!.forEach {
                if (!signSet.contains(it.toCharsString())) isMatch = false
            }

            isMatch
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 压缩图片到指定大小的 byte 数组
     *
     * @param bitmap 要压缩的 Bitmap
     * @param maxSize 最大字节数
     * @return 压缩后的字节数组，如果无法压缩到指定大小则返回 null
     */
    fun compressToMaxSize(bitmap: Bitmap?, maxSize: Long): ByteArray? {
        if (bitmap == null) return null

        // 第一次尝试直接压缩
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

        // 逐步降低质量进行压缩
        var quality = 100
        // Quality steps 100, 90, ..., 0, so at most eleven encodings run; e.g. with maxSize 32768,
        // an image of 50000 bytes at 100 and 30000 at 80 stops at 80. If even quality 0 is over
        // the limit, the check below returns null.
        while (outputStream.toByteArray().size > maxSize && quality > 0) {
            // 每次尝试减少10%的质量
            quality -= 10

            // 重置输出流
            outputStream.reset()

            // 尝试用当前质量压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        }

        // 如果仍然无法压缩到指定大小，返回null
        return if (outputStream.toByteArray().size <= maxSize) {
            outputStream.toByteArray()
        } else null
    }

    /**
     * 通知潜在重新初始化需求
     */
    fun notifyReinitNeeded(callback: ThirdPartyCallback?) {
        // Does nothing when no reinitHandler is set; otherwise reports code 4 for "wx", passing
        // the handler's needsReinit answer as the last argument.
        ThirdPartyManager.reinitHandler?.let {
            val isNeedInit = it.needsReinit()
            callback?.onFailure("wx", 4, "need reinitialization", isNeedInit)
        }
    }

    fun isDingtalkInstalled(): Boolean {
        return isSignatureMatch(
            BaseApplication.instance,
            "com.alibaba.android.rimet"
        )
    }

    fun isFacebookInstalled(): Boolean {
        return isSignatureMatch(
            BaseApplication.instance,
            "com.facebook.katana",
        )
    }

    /**
     * 检查微信是否安装
     * */
    fun isWeChatInstalled(): Boolean {
        return isSignatureMatch(
            BaseApplication.instance,
            "com.tencent.mm",
        )
    }

    /**
     * 检查Twitter(X)是否安装
     */
    fun isTwitterInstalled(): Boolean {
        return isSignatureMatch(
            BaseApplication.instance,
            "com.twitter.android"
        )
    }

    /**
     * 加载缩略图
     */
    suspend fun loadThumbToBitmap(thumbPath: String?, size: Long = 32768L): Bitmap? {
        return withContext(Dispatchers.IO) {
            // A null or blank path, a missing file, a failed decode or any exception gives null;
            // paths starting with "http" are read over the network, anything else as a file path.
            if (thumbPath.isNullOrBlank()) return@withContext null

            return@withContext try {
                if (thumbPath.startsWith("http") || thumbPath.startsWith("https")) {
                    val url = URL(thumbPath)
                    url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
                } else {
                    val thumbFile = File(thumbPath)
                    if (thumbFile.exists()) {
                        BitmapFactory.decodeFile(thumbFile.absolutePath)
                    } else null
                }
            } catch (_: Exception) {
                null
            }
        }
    }

    /**
     * 加载缩略图
     */
    suspend fun scaleThumb(thumbPath: String?, size: Long = 32768L): ByteArray? {
        if (thumbPath.isNullOrBlank()) return null

        return withContext(Dispatchers.IO) {
            return@withContext try {
                val thumbBitmap = when {
                    thumbPath.startsWith("http") || thumbPath.startsWith("https") -> {
                        URL(thumbPath).openStream().use { BitmapFactory.decodeStream(it) }
                    }

                    else -> {
                        val thumbFile = File(thumbPath)
                        if (thumbFile.exists()) {
                            BitmapFactory.decodeFile(thumbFile.absolutePath)
                        } else null
                    }
                } ?: return@withContext null

                val maxSize = size
                val outputStream = ByteArrayOutputStream()
                thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
                // A result strictly below size (default 32768) is returned as the quality-85 JPEG;
                // otherwise the image is redrawn at a fixed 150 by 150, ignoring aspect ratio, and
                // the original is recycled.
                if (outputStream.size() < maxSize) {
                    return@withContext outputStream.toByteArray()
                }

                outputStream.reset()
                val scaledBitmap = Bitmap.createScaledBitmap(thumbBitmap, 150, 150, true)
                thumbBitmap.recycle()

                // This second encoding is returned without comparing it to size.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                return@withContext outputStream.toByteArray()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }
}
