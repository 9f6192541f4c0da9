/*
 * Reads a URL and an optional title from the fragment arguments, sets up a zoomable, overview-fit
 * web view, and loads that URL. needsUserAgent picks the background shown before loading: h5_bg
 * for pages treated as H5, web_bg otherwise. Once the page finishes, the background is always
 * reset to web_bg. setupWebView and loadContent read the fields that onInitData fills, so they see
 * null values if it has not run first.
 */
package com.obrodex.planner.module.webview.fragment

import com.obrodex.planner.R
import app.image.ResourceHelper
import app.log.AppLogger
import app.net.ApiRequestHelper

class CommonWebViewFragment : WebViewFragment() {
    private var title: String? = null
    private var url: String? = null

    /**
     * Copies "key_url" and "key_title" from the arguments. When there are no arguments, both stay
     * null, and the title update and page load are then skipped.
     */
    override fun onInitData() {
        super.onInitData()
        AppLogger.debug(this.logTag, "init")
        arguments?.apply {
            url = this.getString("key_url")
            title = this.getString("key_title")
        }
        AppLogger.debug(logTag, "url:$url")
    }

    override fun setupWebView() {
        super.setupWebView()

        val webView = getWebView()
        webView.settings.builtInZoomControls = true//支持缩放
        webView.settings.displayZoomControls = false//隐藏缩放按钮
        webView.settings.useWideViewPort = true//调整到适合webview大小，不尽兴缩放
        webView.settings.loadWithOverviewMode = true //缩放到屏幕的大小
        webView.settings.useWideViewPort = true//设置此属性，任意比例缩放
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowFileAccess = true
        webView.settings.allowContentAccess = true
        // A null or empty title leaves the title text as the parent setup left it.
        if (!this.title.isNullOrEmpty()) {
            setTitleText(this.title)
        }
        if (needsUserAgent()) {
            getWebView().setBackgroundColor(ResourceHelper.getColor(R.color.h5_bg))
        } else {
            getWebView().setBackgroundColor(ResourceHelper.getColor(R.color.web_bg))
        }
    }

    /**
     * An explicit "key_is_obrodex_h5" argument wins, so arguments holding false give false even
     * for an allowed url. Without that key, or with no arguments at all, the answer comes from
     * ApiRequestHelper.isUrlAllowed on the stored url.
     */
    override fun needsUserAgent(): Boolean {
        return arguments?.let {
            if (it.containsKey("key_is_obrodex_h5")) {
                it.getBoolean("key_is_obrodex_h5")
            } else {
                ApiRequestHelper.isUrlAllowed(this.url)
            }

        } ?: ApiRequestHelper.isUrlAllowed(this.url)
    }

    override fun loadContent() {
        // The non-null assertion below depends on this check, so a null or empty url loads
        // nothing.
        if (!this.url.isNullOrEmpty()) {
            viewBinding.webView.loadUrl(url!!)
        }
    }

    override fun onPageFinishedUrl(url: String?) {
        super.onPageFinishedUrl(url)
        getWebView().setBackgroundColor(ResourceHelper.getColor(R.color.web_bg))
    }
}
