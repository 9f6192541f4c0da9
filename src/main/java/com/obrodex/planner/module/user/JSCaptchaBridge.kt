/*
 * Receives calls from JavaScript in a web page. close only dismisses the dialog. success dismisses
 * it, reads ticket and randstr from a JSON result, and hands them to the callback as one
 * space-joined string once the activity is resumed. Any other outcome shows a failure toast.
 */
package com.obrodex.planner.module.user

import android.app.Activity
import android.app.Dialog
import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.obrodex.planner.utils.tip.Tip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class JSCaptchaBridge internal constructor(
    private val dialog: Dialog,
    private val activity: Activity?,
    private val callback: (String) -> Unit,
) {
    @JavascriptInterface
    fun close() {
        dialog.dismiss()
    }

    @JavascriptInterface
    fun success(result: String?) {
        dialog.dismiss()
        try {
            // A null or malformed result, or a missing key, throws here and falls through to the
            // failure toast.
            val obj = JSONObject(result)
            val ticket = obj.getString("ticket")
            val randomStr = obj.getString("randstr")
            if (!ticket.isNullOrEmpty() && !randomStr.isNullOrEmpty()) {
                (activity as LifecycleOwner).lifecycleScope.launchWhenResumed {
                    withContext(Dispatchers.Main) {
                        callback("$ticket $randomStr")
                    }
                }
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Tip.showToast("get captcha failed")
    }
}
