/*
 * Handles a permission result by compressing a bitmap to JPEG at quality 100 under the given name
 * in the picture directory. It optionally updates media and shows a toast, then passes the file
 * and success text to the callback. A denial, including a null result, reports null with the
 * denied message.
 */
package app.image

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import app.bus.AppConfig
import app.log.AppLogger
import com.obrodex.planner.R
import com.obrodex.planner.utils.tip.Tip
import java.io.File
import java.io.FileOutputStream

class SavePictureLambda(
    private val callback: ((file:File?,tip:String)->Unit)?,
    private val fileName: String,
    private val bitmap: Bitmap,
    private val needUpdateMedia: Boolean,
    private val activity: FragmentActivity,
    private val showToast:Boolean
) : Function1<Boolean?, Unit> {
	override fun invoke(value: Boolean?) {
		if (value != true) {
			callback?.invoke(null, ResourceHelper.getString(R.string.permission_denied))
			return
		}
		val ret = kotlin.runCatching {

			File(AppConfig.pictureDir).mkdirs()
			val file = File(AppConfig.pictureDir + fileName)
			FileOutputStream(file).use { out ->
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
				out.flush()
			}
			if (needUpdateMedia){
				ImageUtils.updateImageMedia(
					activity,
					file
				)
			}
			val tip: String = String.format(activity.getString(R.string.save_success_path),AppConfig.pictureDir)
			if (showToast){
				Tip.toastShortDefault(tip)
			}
			callback?.invoke(file,tip)
		}
		ret.onSuccess {
			AppLogger.debug("ImageUtils", "savePictureToLocal success")
		}
		// Any exception in the block lands here, including one from the media update, the toast or
		// the success callback itself. In that case the callback can be invoked a second time,
		// with null.
		ret.onFailure {
			callback?.invoke(null, ResourceHelper.getString(R.string.save_fail))
			AppLogger.error("ImageUtils", "savePictureToLocal fail;exception=" + it.message)
		}
	}

}
