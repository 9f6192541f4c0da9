/*
 * Shows a short toast, using the application context when there is one so the toast does not hold
 * on to an activity; the offsets apply only when it is centred.
 */
package com.obrodex.planner.utils.toast

import android.content.Context
import android.view.Gravity
import android.widget.Toast

object ToastUtils {

    /** 短时Toast；center为true时显示在屏幕中央，xOffset/yOffset为相对偏移 */
    fun show(context: Context, msg: CharSequence, center: Boolean, xOffset: Int, yOffset: Int) {
        val toast = Toast.makeText(context.applicationContext ?: context, msg, Toast.LENGTH_SHORT)
        if (center) {
            toast.setGravity(Gravity.CENTER, xOffset, yOffset)
        }
        toast.show()
    }
}
