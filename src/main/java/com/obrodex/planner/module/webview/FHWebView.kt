/*
 * A WebView subclass that shares horizontal swipes with its parent views and adds a "t" query
 * parameter holding the current epoch milliseconds to every URL it loads. onOverScrolled records
 * whether the last horizontal scroll hit an edge. onTouchEvent reads that flag on each move to
 * decide whether ancestors may intercept the gesture. Both loadUrl overloads pass the URL through
 * addTimestampParam. Throwables from stopLoading are logged at verbose level instead of
 * propagating.
 */
package com.obrodex.planner.module.webview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import app.log.AppLogger

class FHWebView: WebView {

    companion object {
        fun validateContext(context: Context): Context {
            return context
        }
    }

    constructor(context: Context) : super(validateContext(context))
    constructor(context: Context,attrs: AttributeSet?) :super(validateContext(context),attrs)

    private var clampedX = false

    /**
     * clampedX is true once horizontal scrolling has hit the content's left or right limit. It is
     * kept for the next ACTION_MOVE.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        this.clampedX = clampedX
    }

    /**
     * DOWN clears the edge flag and claims the gesture. MOVE keeps claiming it only while the page
     * can still scroll sideways, so a parent such as a pager takes over once the edge is reached.
     * Any other action, such as UP or CANCEL, releases it. The event is always passed on to
     * WebView afterwards.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                requestDisallowInterceptTouchEvent(!clampedX)
            }
            MotionEvent.ACTION_DOWN -> {
                clampedX = false
                requestDisallowInterceptTouchEvent(true)
            }
            else ->
                requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(event)
    }

    private fun addTimestampParam(url: String): String {
        val uri = Uri.parse(url)
        // If reading or rebuilding the query throws, the parsed uri is returned as it was.
        return runCatching {
            val timestamp = uri.getQueryParameter("t").takeUnless { it.isNullOrEmpty() }
            if (timestamp == null) { //无时间戳才设置
                val t = System.currentTimeMillis().toString()
                uri.buildUpon().appendQueryParameter("t", t).build()
            } else {
                uri
            }
        }.getOrDefault(uri).toString()
    }

    /**
     * Both loadUrl overloads go through addTimestampParam.
     */
    override fun loadUrl(url: String) {
        super.loadUrl(addTimestampParam(url))
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        super.loadUrl(addTimestampParam(url), additionalHttpHeaders)
    }

    override fun stopLoading() {
        try {
            super.stopLoading()
        }catch (error:Throwable){
            AppLogger.verbose("FHWebView",error.message)
        }

    }


    override fun destroy() {
        super.destroy()

    }
}
