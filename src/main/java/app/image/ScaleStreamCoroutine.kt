/*
 * Decodes an image stream and rescales it repeatedly, re-encoding as JPEG at quality 80 into one
 * reused buffer, until the encoded bytes fit maxFileSize. A null return can mean three things: the
 * stream was already small enough, no fitting size was found, or decoding failed.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.log.AppLogger
import kotlinx.coroutines.CoroutineScope
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * 缩放流，压缩到 maxFileSize 以内
 * 如果 尺寸小于 规定值 将不缩小
 * 如果缩小失败 返回 null
 *
 */
class ScaleStreamCoroutine(
	private val stream: InputStream,
	private val maxFileSize: Long
) : suspend (CoroutineScope) -> ByteArrayOutputStream? {
	override suspend fun invoke(scope: CoroutineScope): ByteArrayOutputStream? {
		AppLogger.debug("ImageUtils", "scaleImage stream")
		//得到图片的宽，高
		try {
			// available() only estimates the remaining bytes, so this size check relies on the
			// stream reporting its full length.
			val sourceFileSize = stream.available()
			//如果小于
			if (sourceFileSize <= maxFileSize) {
				return null
			}
			val originalBitmap = BitmapFactory.decodeStream(stream)
			val originalWidth = originalBitmap.width
			val originalHeight = originalBitmap.height
			val byteArrayOutputStream = ByteArrayOutputStream()
			var resultBitmap = originalBitmap
			var dimension = maxOf(originalWidth, originalHeight) //原始分辨率较大的边
			while (true) {
				// Each pass cuts the long side by a tenth using integer division, e.g. 4000 → 3600
				// → 3240, and gives up once the side reaches 10 or less.
				dimension -= dimension / 10
				if (dimension <= 10) {
					return null
				}
				val targetDimension = dimension.toFloat() //压缩后图片的长边
				val isWidthGreaterThanHeight = originalWidth > originalHeight //true为原图尺寸宽大于高，否则反之

				//缩放的尺寸 scaleWidth, scaleHeight 都是（targetDimension/原始长边）
				//从而保证按比例缩放
				val scaleWidth = if (isWidthGreaterThanHeight) targetDimension / originalWidth.toFloat() else targetDimension / originalHeight.toFloat()
				val scaleHeight = scaleWidth
				val matrix = Matrix()
				matrix.postScale(scaleWidth, scaleHeight)

				// Every pass scales the original bitmap by dimension over the long side, e.g.
				// 3600/4000 = 0.9 on both axes.
				resultBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalWidth, originalHeight, matrix, true)

				//如果压缩成功，ByteArrayOutputStream 会自动扩容
				if (resultBitmap.compress(
						Bitmap.CompressFormat.JPEG, 80,
						byteArrayOutputStream
					)
					//当压缩后的文件不大于最大文件值，则表明压缩成功
					&& byteArrayOutputStream.size() <= maxFileSize) {
					AppLogger.debug(
						"ImageUtils",
						"scale success，source size:(" + originalWidth + " x " + originalHeight + ")-- " + sourceFileSize + ", new size:(" + resultBitmap.width + " x " + resultBitmap.height + ")--" + byteArrayOutputStream.size()
					)

					break
				} else {
					byteArrayOutputStream.reset()//重置stringbufer 方便下次使用
				}
			}
			return byteArrayOutputStream
		} catch (t:Throwable){
			// Any throwable ends here with a null result, such as the failure that follows when
			// decodeStream returns null.
			t.printStackTrace()
		}
		return null
	}
}
