/*
 * Compresses a local image and uploads it through OssLoader, then reports the outcome to an
 * UploadCallback. The work runs in a new main-thread coroutine. The coroutine shows a loading
 * dialog first and dismisses it on every exit path.
 */
package app.image

import android.app.Activity
import app.bus.tryInvoke as safeCall
import app.image.ResourceHelper as StringRes
import com.obrodex.planner.R
import com.obrodex.planner.common.http.oss.OssLoader
import com.obrodex.planner.common.http.oss.OssUploadResult
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.isSuccess
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object PhotoUploader {
    private var cachedPath = ""
    private val TAG = javaClass.simpleName

    fun getImagePath(): String {
        return cachedPath
    }

    fun uploadPhoto(
        activity: Activity,
        imageFilePath: String?,
        callback: UploadCallback
    ) {
        MainScope().launch {
            Tip.showDefaultLoadingDialog(activity)
            if (imageFilePath == null) {
                callback.onError(StringRes.getString(R.string.x0))
                Tip.dismissLoadingDialogs()
                return@launch
            }
            // The size argument is 1024 * 512 = 524288. A missing result file is reported with the
            // same x0 message as a null path.
            val uploadFile = ImageUtils.compressFile(
                File(imageFilePath),
                1024 * 512
            )

            if(!uploadFile.exists()) {
                callback.onError(StringRes.getString(R.string.x0))
                Tip.dismissLoadingDialogs()
                return@launch
            }

            // If safeCall returns null, no callback fires and only the dialog is dismissed. The
            // progress lambda ignores its arguments.
            safeCall {
                OssLoader.uploadFile("Avatar", uploadFile) { _, _, _ ->
                }
            }?.let {
                val response: HttpResponse<OssUploadResult>? = it.value
                if (response != null && response.isSuccess()) {
                    // On success, the result's id is passed to onSuccess, and that id may be null.
                    callback.onSuccess(response.result?.id)
                } else {
                    callback.onError(StringRes.getString(R.string.J1))
                }
            }

            Tip.dismissLoadingDialogs()
        }
    }
}
