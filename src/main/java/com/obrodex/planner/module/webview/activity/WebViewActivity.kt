/*
 * A base activity that implements WebViewHost mostly by holding state in plain fields behind
 * getter/setter pairs. That state covers the file chooser callback, the full-screen custom view
 * and its container and callback, the saved UI visibility and orientation, a dialog, the base user
 * agent, the page-ready and load-error flags, and the JS bridge. initContentView builds the screen
 * in a fixed order. Pause, resume and destroy are forwarded to the WebView helpers.
 * onConfigurationChanged switches between padded portrait and full-screen landscape. The back key
 * is handled here first so that WebView history, or a busy full-screen view, is dealt with before
 * the activity closes.
 */
package com.obrodex.planner.module.webview.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import com.obrodex.planner.databinding.ActivityWebviewBinding
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.utils.ActivityUtils
import com.obrodex.stock.utils.StatusBarUtils
import app.log.AppLogger
import webview.JsHandler
import webview.WebViewHost

open class WebViewActivity : BaseActivity(),WebViewHost {


    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    override fun getFileCallback() = fileCallback
    override fun setFileCallback(callback: ValueCallback<Array<Uri>>?) { fileCallback = callback }
    override fun getCustomViewCallback() = customViewCallback
    override fun setCustomViewCallback(callback: WebChromeClient.CustomViewCallback?) { customViewCallback = callback }
    protected val tag: String get() = TAG

    /**
     * setupWebView runs before initViews because subclasses' initViews change webView.settings and
     * depend on the WebView being ready. The window is set up after setContentView has attached
     * the layout.
     */
    override fun initContentView() {
        setContentView(viewBinding.root)
        ActivityUtils.setupWindow(this)
        setupWebView()
        initViews()
    }

    public override fun isPendingPermission(): Boolean
        = pendingPermission

    // orientation: 0 = portrait, 1 = landscape
    override fun setOrientation(orientation: Int) {
        // Values other than 0 and 1 are ignored. If the requested orientation is already the
        // target, nothing is set again.
        when (orientation) {
            1 -> {
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    return
                }
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            0 -> {
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    return
                }
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * This flag is only stored here. isPendingPermission reads it back.
     */
    override fun setPendingFlag(state: Boolean) {
        pendingPermission = state
    }

    private var customDialog: Dialog? = null

    override fun getDialog(): Dialog? = customDialog
    override fun setDialog(value: Dialog?) {
            customDialog = value
        }

    private var savedUiVisibility  = 0
    override fun getSavedUiVisibility(): Int = savedUiVisibility
    override fun setSavedUiVisibility(value: Int) {
            savedUiVisibility = value
        }

    override fun getBaseUserAgent(): String? {
        return baseUserAgent
    }

    override fun setUserAgent(userAgent: String?) {
        baseUserAgent = userAgent
    }

    private var savedOrientation = 0
    override fun getSavedOrientation(): Int = savedOrientation
    override fun setSavedOrientation(value: Int) {
            savedOrientation = value
        }

    private var customView: View? = null

    override fun setCustomView(customView: View?) {
        this.customView = customView
    }

    override fun getCustomView(): View? {
        return customView
    }

    private val viewBindingLazy: Lazy<ActivityWebviewBinding> = lazy {
        ActivityWebviewBinding.inflate(LayoutInflater.from(this))
    }
    /**
     * The binding is inflated once, on first use, which is the setContentView call in
     * initContentView.
     */
    override val viewBinding: ActivityWebviewBinding get() = viewBindingLazy.value

    private var fullscreenContainer: FrameLayout? = null
    override fun getCustomViewContainer(): FrameLayout? = fullscreenContainer
    override fun setCustomViewContainer(value: FrameLayout?) {
            fullscreenContainer = value
        }

    /**
     * Exposed as isPageReady/setPageReady. This class only stores it and never changes it itself.
     */
    private var pageLoaded = false
    override fun isPageReady(): Boolean = pageLoaded
    override fun setPageReady(value: Boolean) {
            pageLoaded = value
        }

    /**
     * Exposed as hasLoadError/setErrorState. CommonWebViewActivity checks it to decide whether to
     * reload when connectivity returns.
     */
    private var needsReload = false
    override fun hasLoadError(): Boolean = needsReload
    override fun setErrorState(value: Boolean) {
            needsReload = value
        }

    private var pendingPermission = false

    private var jsHandler: JsHandler? = null

    override val activity2: BaseActivity
        get() = this

    override fun setJsBridge(jsHandler: JsHandler?) {
        this.jsHandler = jsHandler
    }


    override fun getJsBridge(): JsHandler? {
        return jsHandler
    }

    /**
     * Always false for this activity.
     */
    override fun isInsidePage(): Boolean = false

    /**
     * Defaults to true. CommonWebViewActivity replaces this with the intent extra or the URL
     * check.
     */
    override fun needsUserAgent(): Boolean {
        return true
    }

    private var baseUserAgent: String? = null

    /**
     * Subclasses call super first, so pull-to-refresh is disabled before their own settings are
     * applied.
     */
    protected open fun initViews() {
        setRefreshEnabled(false)
    }

    override fun loadContent() {
        TODO("Not yet implemented")
    }

    /**
     * In portrait, immersive screens pad the content below the status bar and the full-screen
     * window flags are cleared. In landscape, the padding is removed and the window becomes full
     * screen without layout limits. Other orientations are left unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                AppLogger.verbose(tag, "onConfigurationChanged Portrait")
                if (isImmersive) {
                    contentView?.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
                }
                window.apply {
                    clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                AppLogger.verbose(tag, "onConfigurationChanged Landscape")
                contentView?.setPadding(0, 0, 0, 0)
                window.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Any throwable from initializeContent is printed and the activity is finished. finish has
        // its own try block, so a second failure is also only printed.
        super.onCreate(savedInstanceState)
        try {
            initializeContent()
        }catch (err:Throwable){
            err.printStackTrace()
            try {
                this.finish()
            }catch (err:Throwable){
                err.printStackTrace()
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onDestroy() {
        // The WebView is torn down before the superclass handles destruction.
        destroyWebView()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The WebView is paused after the activity's own pause handling. onResume mirrors this,
        // resuming the WebView after super.onResume.
        pauseWebView()
    }

    override fun onResume() {
        super.onResume()
        resumeWebView()
    }

    @SuppressLint("RestrictedApi")
    open override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        AppLogger.info(tag, "dispatchKeyEvent ${event.action}")
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    backKeyPressed = true
                }
                KeyEvent.ACTION_UP -> {
                    if (backKeyPressed) {
                        backKeyPressed = false
                        if (customView != null && isBusy()) {
                            return true
                        }
                        if (!goBack()) {
                            finish()
                        }
                    }
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Set on BACK ACTION_DOWN and cleared on the next BACK ACTION_UP.
     */
    private var backKeyPressed = false

    /**
     * Uses the same rule as the BACK key: a busy full-screen view swallows the press, then WebView
     * history is tried, and the default back handling runs only when goBack returns false.
     */
    override fun onBackPressed() {
        if (customView != null && isBusy()) {
            return
        }
        if (!goBack()) {
            super.onBackPressed()
        }
    }
}
