/*
 * Shows a short-lived status popup with a message and an optional icon. The popup is added
 * straight to an activity window's WindowManager, centred, with toast animations, and it cannot be
 * touched or focused. show adds the view on the UI thread, waits duration milliseconds, clears its
 * job and calls dismiss. dismiss cancels any pending job, removes the view and runs
 * dismissListener. The companion keeps only a weak reference to the latest popup, so a new show
 * first dismisses the previous one and dismissCurrent can close it early.
 */
package com.obrodex.planner.utils.tip

import android.annotation.SuppressLint
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.obrodex.planner.R
import com.obrodex.stock.utils.ActivityUtils
import coroutine.runOnUi
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

@SuppressLint("InflateParams")
class StateWindow(
    window: Window,
    message: CharSequence?,
    @DrawableRes iconRes: Int,
    private val duration: Long,
    private val dismissListener: (() -> Unit)?
) {
    private var job: Job? = null

    private val windowManager = window.windowManager
    private val layoutParams = WindowManager.LayoutParams().also {
        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A message longer than 8 characters gets a 200 dp width and anything else gets 128 dp.
        // For example, "Saved" has 5 characters and gets 128 dp, and a null message counts as
        // length 0 and also gets 128 dp.
        it.width = if ((message?.length ?: 0) > 8) ActivityUtils.dp(200f) else ActivityUtils.dp(128f)
        it.format = PixelFormat.TRANSLUCENT
        it.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
        it.windowAnimations = android.R.style.Animation_Toast
        it.title = "StateWindow"
        // Because the popup cannot take touch or focus, input passes through to the window
        // underneath, and the screen stays on while the popup is visible.
        it.flags = (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        it.gravity = Gravity.CENTER
    }

    private val view = LayoutInflater.from(window.context).inflate(R.layout.window_state, null)

    init {
        view.findViewById<TextView>(R.id.state_message).text = message
        view.findViewById<ImageView>(R.id.state_icon).also {
            // An iconRes of 0 means no icon, and GONE also removes the icon's space from the
            // layout.
            if (iconRes != 0) {
                it.setImageResource(iconRes)
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    private fun dismiss() {
        MainScope().launch {
            // Cancelling the show job stops its delay so the popup is not removed a second time.
            // show sets job to null before calling dismiss, so this never waits on the coroutine
            // that is calling it.
            job?.cancelAndJoin()
            runOnUi {
                if (view.parent != null) windowManager.removeView(view)
            }
            dismissListener?.invoke()
        }
    }

    private fun show() {
        job = MainScope().launch {
            runOnUi {
                windowManager.addView(view, layoutParams)
            }
            delay(duration)
            job = null
            dismiss()
        }
    }

    companion object {
        /**
         * The weak reference does not keep a finished popup reachable, so get returns null once
         * the popup has been collected.
         */
        private var currentRef: WeakReference<StateWindow> = WeakReference(null)

        @Synchronized
        fun dismissCurrent() {
            currentRef.get()?.dismiss()
        }

        @Synchronized
        fun show(window: Window, message: CharSequence?, @DrawableRes iconRes: Int, duration: Long,
                 dismissListener: (() -> Unit)?): StateWindow {
            currentRef.get()?.dismiss()
            return StateWindow(window, message, iconRes, duration, dismissListener).also {
                it.show()
                currentRef = WeakReference(it)
            }
        }
    }
}
