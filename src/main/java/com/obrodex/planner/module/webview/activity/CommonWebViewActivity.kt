/*
 * A general web page screen configured entirely by intent extras that start writes.
 * beforeInitContentView reads the title and logs the URL. initViews applies close-button and
 * title-bar visibility, zoom and viewport settings, and the title. In release builds it also turns
 * off file-URL access for pages that are neither local files nor flagged for the user agent.
 * loadContent then loads the URL, or finishes the activity when the URL is empty. The WebView
 * background starts as R.color.c and switches to R.color.A when a page finishes. A failed load is
 * reloaded when connectivity returns.
 */
package com.obrodex.planner.module.webview.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import com.obrodex.planner.R
import com.obrodex.stock.utils.requiresNewTask
import app.bus.AppConfig
import app.log.AppLogger
import app.net.ApiRequestHelper
import org.json.JSONObject
import app.image.ResourceHelper
import app.analytics.TrackParams
import app.analytics.TrackingEvent
import app.analytics.TrackingPage
import webview.webView

open class CommonWebViewActivity:WebViewActivity(),TrackingPage {

    companion object {
        /**
         * Returns without doing anything when context is null. The extra keys written here are the
         * ones read back in beforeInitContentView, initViews and needsUserAgent.
         */
        fun start(context: Context?, title: String? = "", url: String?, isShowCloseBtn: Boolean = false, titleBarVisible: Boolean =true) {
            context ?: return
            val intent = Intent(context, CommonWebViewActivity::class.java).apply {
                putExtra("key_title", title)
                putExtra("key_url", url)
                putExtra("key_close_btn_visible", isShowCloseBtn)
                putExtra("key_titlebar_visible", titleBarVisible)

            }
            // FLAG_ACTIVITY_NEW_TASK is added only when requiresNewTask reports that the context
            // needs it to start an activity.
            if (context.requiresNewTask()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The extra is read on first access rather than at construction, because an Activity's intent
     * is not available until it is attached. A missing extra becomes "", which loadContent treats
     * as a reason to finish.
     */
    private val lazyUrl :Lazy<String> = lazy {
        intent.getStringExtra("key_url").orEmpty()
    }
    protected val url: String by lazyUrl
    private var title:String? = null
    protected val titleText :String?
    get() = title

    /**
     * An explicit "key_is_obrodex_h5" extra decides on its own, even when it is false. Without
     * that extra, the result comes from ApiRequestHelper.isUrlAllowed for the page URL.
     */
    override fun needsUserAgent(): Boolean {
        return if(intent.hasExtra("key_is_obrodex_h5")){
            intent.getBooleanExtra("key_is_obrodex_h5", false)
        }else{
            ApiRequestHelper.isUrlAllowed(url)
        }

    }

    override fun beforeInitContentView() {
        super.beforeInitContentView()
        // A failure here is only logged, and setup carries on.
        runCatching{
            WebView.enableSlowWholeDocumentDraw()
        }.onFailure {
            AppLogger.error(tag, "enableSlowWholeDocumentDraw failure:${it.message}")
        }

        title = intent.getStringExtra("key_title")
        AppLogger.debug(tag, "url:${url}")

    }

    override fun initViews() {
        super.initViews()
        setCloseButtonVisible(intent.getBooleanExtra("key_close_btn_visible", false))
        setTitleBarVisible(intent.getBooleanExtra("key_titlebar_visible", true))
        webView.settings.run {
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }

        // Both an empty title and the literal text "null" leave the title bar text untouched.
        if (title.isNullOrEmpty().not() && "null" != title) {
            AppLogger.debug(tag, "title${title}")
            setTitleText(title!!)
        }
        if (AppConfig.isRelease()) {
            // Pages that are neither local files nor the app's own H5 lose file-URL access
            if (url.startsWith("file:///").not()) {
                if (needsUserAgent().not()) {
                    AppLogger.debug(tag, "set AllowFileAccessFromFileURLs false")
                    webView.settings.allowUniversalAccessFromFileURLs = false
                    webView.settings.allowFileAccessFromFileURLs = false
                    // For these restricted pages the close button is shown even if the caller
                    // asked to hide it.
                    setCloseButtonVisible(true)

            }
        }


        }
        if (needsUserAgent()) {
            webView.setBackgroundColor(ResourceHelper.getColor(R.color.c))
        } else {
            webView.setBackgroundColor(ResourceHelper.getColor(R.color.A))
        }
        webView.setBackgroundColor(ResourceHelper.getColor(R.color.c))

    }

    /**
     * An empty URL closes the screen immediately instead of loading a blank page.
     */
    override fun loadContent() {
        if (url.isEmpty()) {
            finish()
        } else {
            webView.loadUrl(url)
        }
    }

    /**
     * Runs after the superclass handling, so the loading background colour is replaced once the
     * page has rendered.
     */
    override fun onPageFinishedUrl(url: String?) {
        super.onPageFinishedUrl(url)
        webView.setBackgroundColor(ResourceHelper.getColor(R.color.A))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * A reload happens only on a transition to connected, and only when a previous load recorded
     * an error through setErrorState.
     */
    open override fun onConnectionChanged(connected: Boolean) {
        super.onConnectionChanged(connected)
        if (connected) {
            if (hasLoadError()) {
                webView.reload()
            }
        }
    }

    /**
     * Tracking properties carry the page URL and the title read from the intent, which may be
     * null.
     */
    override fun getTrackProperties(): JSONObject {
        return TrackingEvent.withTitle(TrackingEvent.withUrl(TrackParams.create(), url),title).toJson()
    }


}
