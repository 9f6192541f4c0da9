/*
 * Shrinks an image behind a DocumentFile uri when its length exceeds maxFileSize. The compressed
 * bytes are written as a new timestamped JPEG in the native camera cache, and that file is wrapped
 * as a DocumentFile. The original document is only read, and it is returned whenever no new file
 * was produced.
 */
package app.image

import androidx.documentfile.provider.DocumentFile
import app.bus.AppConfig
import app.log.AppLogger
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.utils.FileUtil
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream

/**
 * 压缩document
 * 如果 尺寸小于 规定值 将不缩小
 * 如果缩小失败 返回原文件
 *
 */
class ScaleDocumentCoroutine(
	private val documentFile: DocumentFile,
	private val maxFileSize: Long
) : suspend (CoroutineScope) -> DocumentFile {
	override suspend fun invoke(scope: CoroutineScope): DocumentFile {
		AppLogger.debug("ImageUtils", "scaleImage document=$documentFile")
		val sourceFileSize = documentFile.length()
		//如果小于
		if (sourceFileSize <= maxFileSize) {
			return documentFile
		}
		val ret: kotlin.Result<DocumentFile?> = kotlin.runCatching {
			scaleDocument()
		}
		ret.onSuccess {
			AppLogger.debug("ImageUtils", "scaleImage success")
		}
		ret.onFailure {
			AppLogger.errorWithThrowable("ImageUtils", "scaleImage error=${it.message}",it)
		}
		return ret.getOrNull() ?: documentFile
	}

	private suspend fun scaleDocument(): DocumentFile? {
		// openInputStream can return null, and a null result from compressStream is kept too;
		// either way no file is written and invoke falls back to the original document.
		val byteArrayOutputStream = BaseApplication.Companion.instance.contentResolver.openInputStream(documentFile.uri)?.use {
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
			return DocumentFile.fromFile(File(targetFilePath))
		}
		return null
	}
}
