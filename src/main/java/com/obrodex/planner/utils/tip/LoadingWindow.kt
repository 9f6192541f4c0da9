/*
 * Shows a modal loading dialog with a spinning icon and a message, and the companion tracks at
 * most one such window in current. The companion show dismisses the tracked window, builds a new
 * one and shows it, while dismissCurrent dismisses it and clears the reference. The constructor
 * makes the dialog window transparent with no dim and prepares an endless rotation animator, which
 * show and dismiss start and cancel together with the dialog. setTimeout schedules a main-scope
 * coroutine that closes the tracked window after a delay, and the dialog's dismiss listener
 * cancels that coroutine.
 */
package com.obrodex.planner.utils.tip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.obrodex.planner.R
import com.obrodex.stock.utils.ActivityUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class LoadingWindow(
    activity: Activity,
    message: CharSequence?,
    cancelable: Boolean,
    canceledOnTouchOutside: Boolean
) {
    /**
     * The dismiss listener routes to the companion's onDismiss so that closing the dialog by any
     * path clears the pending timeout.
     */
    private val dialog = Tip.newDialogBuilder(activity, cancelable, canceledOnTouchOutside)
        .customView(R.layout.dialog_loading, false)
        .dismissListener { onDismiss(this, it) }
        .build()
    private val animator: ValueAnimator?
    private var timeoutCallback: (() -> Unit)? = null
    private var job: Job? = null

    init {
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.window?.setDimAmount(0f)
        val attributes = dialog.window?.attributes
        attributes?.width = ActivityUtils.dp(100f)
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // The icon turns 0 to 360 degrees in 800 ms at constant speed and restarts forever, which
        // gives one full turn every 800 ms until cancelled.
        animator = ObjectAnimator.ofFloat(dialog.customView?.findViewById<View>(R.id.loading_icon), "rotation", 0f, 360f).also {
            it.duration = 800
            it.interpolator = LinearInterpolator()
            it.repeatMode = ValueAnimator.RESTART
            it.repeatCount = ValueAnimator.INFINITE
        }
        (dialog.customView?.findViewById<View>(R.id.loading_message) as TextView).text = message
    }

    fun dismiss() {
        if (dialog.isShowing) {
            try {
                animator?.cancel()
                dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Cancels any pending timeout and schedules a new one that dismisses the
     * current window and invokes [callback] unless the dialog was cancelled.
     *
     * @return this instance, for chained calls.
     */
    fun setTimeout(timeout: Long, callback: (() -> Unit)?) = also {
        // The old timeout coroutine is cancelled before the new one replaces it, so only one
        // timeout is ever pending per window.
        job?.cancel()
        job = MainScope().launch {
            delay(timeout)
            if (!dialog.isCancelled) {
                // This closes the companion's tracked window, which is not necessarily this
                // instance.
                dismissCurrent()
                callback?.invoke()
            }
        }
    }

    fun show() {
        if (!dialog.isShowing) {
            try {
                animator?.start()
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private var current: LoadingWindow? = null

        @Synchronized
        fun dismissCurrent() {
            current?.apply { dismiss() }
            current = null
        }

        @Synchronized
        fun show(
            activity: Activity,
            message: CharSequence?,
            cancelable: Boolean,
            canceledOnTouchOutside: Boolean
        ): LoadingWindow? {
            // The previous window is closed before the reference is overwritten, so it does not
            // stay on screen untracked.
            current?.dismiss()
            current = LoadingWindow(activity, message, cancelable, canceledOnTouchOutside)
            current!!.show()
            return current
        }

        private fun onDismiss(loadingWindow: LoadingWindow, di: DialogInterface) {
            // Cancelling and clearing the job stops a timeout from firing after the dialog has
            // already closed.
            loadingWindow.job?.apply {
                runBlocking {
                    loadingWindow.job?.cancel()
                    loadingWindow.job = null
                }
            }
            loadingWindow.timeoutCallback?.invoke()
        }
    }
}
