/*
 * Forwards log calls to the sink installed with setLogger and drops them while none is set; it
 * also converts dp to pixels and looks up colours.
 */
package ui.view

import android.content.Context
import androidx.annotation.ColorRes

object LogRouter: LogSink {
    private var logger: LogSink? = null
    private fun getDisplayDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }
    override fun log(level: Int, tag: String, message: String) {
        logger?.log(level, tag, message)
    }
    fun dpToPx(context: Context, dip: Float): Int {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 px.
        return (dip * getDisplayDensity(context) + 0.5f).toInt()
    }
    fun getColor4(context: Context, @ColorRes colorResId: Int): Int {
        return context.resources.getColor(colorResId)
    }

    fun setLogger(logger: LogSink) {
        this.logger = logger
    }
}
