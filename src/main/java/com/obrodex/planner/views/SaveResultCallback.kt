/*
 * Reports the outcome of an image save on the given window: a non-null file shows a success
 * message, and otherwise a non-empty error text is toasted.
 */
package com.obrodex.planner.views

import android.view.Window
import app.image.ResourceHelper
import com.obrodex.planner.R
import com.obrodex.planner.utils.tip.Tip
import java.io.File

internal class SaveResultCallback(
    private val window: Window
) : Function2<File?, String?, Unit> {
    override fun invoke(file: File?, errorMsg: String?) {
        when {
            // A saved file takes priority even when an error text is also passed; with no file and
            // a null or empty error, nothing is shown.
            file != null -> {
                // 保存成功
                Tip.showWindowMessage(
                    window,
                    ResourceHelper.getString(R.string.X1)
                )
            }

            !errorMsg.isNullOrEmpty() -> {
                Tip.toastShort(errorMsg, true)
            }
        }
    }
}
