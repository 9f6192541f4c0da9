/*
 * Handles a permission result by writing a byte array into the picture directory. It then passes
 * the optional callback either the saved file and a success message, or null and an error text. A
 * null result counts as denied. The media update runs only after a successful write, once the
 * callback has returned.
 */
package app.image

import androidx.fragment.app.FragmentActivity
import app.bus.AppConfig
import com.obrodex.planner.R
import com.obrodex.stock.utils.FileUtil
import java.io.File

class SaveBytesLambda(
    private val callback: ((file:File?,tip:String)->Unit)?,
    private val fileName: String?,
    private val bytes: ByteArray,
    private val needUpdateMedia: Boolean,
    private val activity: FragmentActivity
) : Function1<Boolean?, Unit> {
	override fun invoke(value: Boolean?) {
		if (value != true) {
			callback?.invoke(null, ResourceHelper.getString(R.string.permission_denied))
			return
		}

		File(AppConfig.pictureDir).mkdirs()
		var filePath = ""
		if (fileName != null && !fileName.isBlank()) {
			filePath = AppConfig.pictureDir + fileName
		} else {
			// A null or blank name falls back to a millisecond timestamp, such as FH-<millis>.jpg.
			filePath = AppConfig.pictureDir + "FH-" + System.currentTimeMillis() + ".jpg"
		}
		val file = File(filePath)
		if (FileUtil.writeBytesToFile(bytes, file)) {
			if (callback != null) {
				val tip = String.format(ResourceHelper.getString(R.string.save_success_path),AppConfig.pictureDir)
				callback.invoke(file,tip)
			}
			if (needUpdateMedia){
				ImageUtils.updateImageMedia(
					activity,
					file
				)
			}
		} else {
			callback?.invoke(null, ResourceHelper.getString(R.string.save_fail))
		}
	}
}
