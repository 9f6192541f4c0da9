/*
 * Shrinks an image file that exceeds maxFileSize by compressing its contents and saving the result
 * as a new timestamped JPEG in the native camera cache, leaving the source file as it was. A
 * thrown exception is logged and, like a null compression result, makes invoke return the original
 * file.
 */
package app.image

import app.bus.AppConfig
import app.log.AppLogger
import com.obrodex.stock.utils.FileUtil
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 压缩文件
 * 如果 尺寸小于 规定值 将不缩小
 * 如果缩小失败 返回原文件
 *
 */
class ScaleFileCoroutine(
	private val file: File,
	private val maxFileSize: Long
) : suspend (CoroutineScope) -> File {
	override suspend fun invoke(scope: CoroutineScope): File {
		val sourceFileSize = file.length()
		AppLogger.debug(
			"ImageUtils",
			"scaleImage file=$file;sourceFileSize=$sourceFileSize;maxFileSize=$maxFileSize"
		)
		//如果小于
		if (sourceFileSize <= maxFileSize) {
			return file
		}
		val ret: kotlin.Result<File?> = kotlin.runCatching {
			scaleFile()
		}
		ret.onSuccess {
			AppLogger.debug("ImageUtils", "scaleImage success")
		}
		ret.onFailure {
			AppLogger.errorWithThrowable("ImageUtils", "scaleImage error=${it.message}",it)
		}
		return ret.getOrNull() ?: file
	}

	/**
	 * The use block closes the input stream before the output file is created, so source and
	 * target are never open together.
	 */
	private suspend  fun scaleFile(): File? {
		val byteArrayOutputStream = FileInputStream(file).use {
			ImageUtils.compressStream(it,maxFileSize)
		}
		if (byteArrayOutputStream != null){
			//写入
			val targetFilePath =
				FileUtil.createTimestampedFilePath(AppConfig.nativeCameraCache, ".jpg")
			FileOutputStream(targetFilePath).use {
				byteArrayOutputStream.writeTo(it)
				it.flush()
			}
			return File(targetFilePath)
		} else {
			return null
		}
	}
}
