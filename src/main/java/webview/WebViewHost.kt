/*
 * Supplies callback objects that WebViewHost uses to save images from a page and to handle
 * permission results. SaveImageAction picks the download path or the Base64 path and passes
 * DownloadResultTip or SaveImageResultTip as the completion callback. The two permission handlers
 * either continue through WebViewHost.JsInterface or clear the pending file value and show a tip.
 */
package webview

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.net.http.SslError
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import app.bus.AppConfig
import app.image.ImageUtils
import app.image.PermissionUtils
import app.image.ResourceHelper
import app.image.logWithLevel
import app.log.AppLogger
import app.navigation.GotoPageHelper
import app.user.session.UserManager
import com.obrodex.planner.R
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.databinding.ActivityWebviewBinding
import com.obrodex.planner.module.debug.DebugActivity
import com.obrodex.planner.module.webview.FHWebView
import com.obrodex.planner.module.webview.handler.bean.JSTitleButton
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.base.ConnectionAware
import com.obrodex.stock.uikit.multi_state.MultiStateContainer
import com.obrodex.stock.utils.ActivityUtils
import com.obrodex.stock.utils.AppUtils
import com.obrodex.stock.utils.FileUtil
import com.obrodex.stock.utils.MediaPicker
import com.obrodex.stock.utils.StatusBarUtils
import com.obrodex.stock.utils.dpToPx
import com.obrodex.stock.utils.pxToDp
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pagestate.SuccessState
import v4.NetworkErrorState
import java.io.File
import com.obrodex.stock.base.R as BaseR
import androidx.activity.result.ActivityResult as ActionResult
import app.image.Base64Utils

/**
 * Shared WebView behaviour for hosts that show an [ActivityWebviewBinding].
 *
 * Abstract members hold host-specific state; default methods contain the
 * shared logic (WebView setup, JS bridge, file choosing, title bar, etc.).
 */
interface WebViewHost : ConnectionAware, IViewBindingable<ActivityWebviewBinding> {

    // ========== Abstract: Host-specific ==========

    /** Activity that hosts the WebView */
    val activity2: BaseActivity

    val baseActivity: BaseActivity get() = activity2

    val aty: BaseActivity get() = activity2

    /** Binding to the root view containing a FHWebView */
    override val viewBinding: ActivityWebviewBinding

    /** Whether this host is rendering the inside/embedded web page variant */
    fun isInsidePage(): Boolean

    // ========== Abstract: State ==========

    fun isPageReady(): Boolean

    fun hasLoadError(): Boolean

    fun isPendingPermission(): Boolean

    fun setPendingFlag(pending: Boolean)

    /** Base user-agent string that [buildUserAgent] is appended to */
    fun getBaseUserAgent(): String?

    /** Whether this host should inject the app user-agent into its WebView. */
    fun needsUserAgent(): Boolean

    fun getFileCallback(): ValueCallback<Array<Uri>>?

    fun setFileCallback(callback: ValueCallback<Array<Uri>>?)

    fun getCustomView(): View?

    fun setCustomView(view: View?)

    fun getCustomViewContainer(): FrameLayout?

    fun setCustomViewContainer(container: FrameLayout?)

    fun getCustomViewCallback(): WebChromeClient.CustomViewCallback?

    fun setCustomViewCallback(callback: WebChromeClient.CustomViewCallback?)

    fun getSavedOrientation(): Int

    fun setSavedOrientation(orientation: Int)

    fun getSavedUiVisibility(): Int

    fun setSavedUiVisibility(visibility: Int)

    fun getDialog(): Dialog?

    fun setDialog(dialog: Dialog?)

    fun setUserAgent(userAgent: String?)

    fun isBusy(): Boolean = false

    // ========== Hooks ==========

    /** Called when page load starts; shows the progress bar */
    fun onPageLoadStart() {
        getViewBinding().progressBar.apply {
            visibility = View.VISIBLE
        }
    }

    fun onPageStartUrl(url: String?) {}

    fun onPageFinishedUrl(url: String?) {
        Tip.dismissToasts()
    }

    /** Called on WebView progress update (0-100) */
    fun onProgressUpdate(progress: Int) {
        getViewBinding().progressBar.progress = progress
        getViewBinding().progressBar.invalidate()
    }

    /** Refresh the WebView content */
    fun refresh() = getWebView().reload()

    /** Load the page's content into the WebView */
    fun loadContent()

    /** Inject page JavaScript after page load */
    fun injectPageScript() {}

    fun interceptRequest(url: String?): WebResourceResponse? = null

    /**
     * Override URL loading behavior.
     * @return true if the URL was handled and WebView should not load it
     */
    fun shouldOverrideUrl(url: String?): Boolean = false

    /** Update the title bar with the page title when the network is available */
    fun updateTitle(title: String?) {
        if (ActivityUtils.isActive(getActivity2())) {
            setTitleText(title)
        }
    }

    /** Set whether the page has encountered an error */
    fun setErrorState(hasError: Boolean)

    fun setPageReady(ready: Boolean)

    fun hideLoading() {
        getViewBinding().progressBar.apply {
            secondaryProgress = 0
            progress = 0
            visibility = View.INVISIBLE
        }
        Tip.dismissLoadingDialogs()
    }

    fun getJsBridge(): JsHandler?

    /** Continues a file choice once its permission is granted. */
    object JsInterface {
        fun onPermissionGranted(host: WebViewHost, isVideo: Boolean) = host.takePhotoOrVideo(isVideo)

        fun onMediaPermissionGranted(host: WebViewHost, isVideo: Boolean) = host.pickMedia(isVideo)
    }

    fun setJsBridge(bridge: JsHandler?)

    // ========== Default: Shared WebView logic ==========

    val isHostActive: Boolean get() = !getActivity2().isFinishing && !getActivity2().isDestroyed

    fun getWebView(): FHWebView = getViewBinding().webView

    /**
     * Build the app part of the user-agent string for this host.
     * Includes platform identifier, app metadata, and channel info.
     */
    fun getUserAgentSuffix(): String = buildString(300) {
        append(" platform/examplecorp-planner-android")
        append(" appId/").append(getActivity2().packageName)
        append(" systemVersion/").append(AppUtils.getOsVersion())
        append(" softwareVersion/").append(AppUtils.getSdkVersion())
        append(" appVersion/").append(AppUtils.getVersionName(getActivity2()))
        append(" model/").append(AppUtils.getModel())
        append(" channelId/").append(AppConfig.channelId)
        append(" sp/").append(ActivityUtils.getBrand(getActivity2()))
        append(" nt/").append(ActivityUtils.getNetworkType(getActivity2()).value)
        append(" insidePage/").append(isInsidePage())
        append(" debuggable/").append(DebugActivity.isDebugVisible())
        append(" statusBarHeight/")
            .append(pxToDp(StatusBarUtils.getStatusBarHeight(getActivity2()).toFloat() + 1).toInt())
        append(" ipLocation/").append(GlobalSettingManager.settingText)
        if (FeatureSwitch.isUserAgreementAgreed()) {
            append(" uuid/").append(AppUtils.getDeviceUniqueId(getActivity2()))
        }
    }

    /**
     * Inject the user-agent string into the WebView settings.
     */
    fun injectUserAgent() {
        if (needsUserAgent()) {
            val newUA = "${getBaseUserAgent()} ${getUserAgentSuffix()}"
            getWebView().settings.userAgentString = newUA
            AppLogger.info("FHWebViewHost", "inject UserAgent:{$newUA}")
        }
    }

    /**
     * Compares two URLs while ignoring a `t` timestamp query parameter.
     */
    fun matchesUrl(url1: String?, url2: String?): Boolean {
        if (url1 != null && url2 != null) {
            try {
                val stripped1 = Regex("&t=\\d+").replace(Regex("\\?t=\\d+").replace(url1, ""), "")
                val stripped2 = Regex("&t=\\d+").replace(Regex("\\?t=\\d+").replace(url2, ""), "")
                val uri1 = Uri.parse(stripped1)
                val uri2 = Uri.parse(stripped2)
                if (uri1.scheme == uri2.scheme && uri1.host == uri2.host && uri1.path == uri2.path) {
                    return uri1.fragment == uri2.fragment
                }
                return false
            } catch (e: Exception) {
                val stripped1 = Regex("&t=\\d+").replace(Regex("\\?t=\\d+").replace(url1, ""), "")
                val stripped2 = Regex("&t=\\d+").replace(Regex("\\?t=\\d+").replace(url2, ""), "")
                return stripped1 == stripped2
            }
        }
        return false
    }

    /**
     * Configure WebView settings and assign clients.
     */
    fun setupWebView() {
        getViewBinding().titleBar.setLeft1ClickListener { onLeftButtonClick(it) }
        getViewBinding().titleBar.setLeft2ClickListener { onCloseButtonClick(it) }
        getViewBinding().refreshLayout.setOnRefreshListener { onRefreshListener() }

        getWebView().apply {
            settings.apply {
                javaScriptEnabled = true
                // 设置是否支持缩放
                setSupportZoom(true)
                // 设置 webview 是否访问文件
                allowFileAccess = true
                // 设置数据库是否启用
                databaseEnabled = true
                // 设置是否启用DOM Storage API
                domStorageEnabled = true
                // 启用地理定位
                setGeolocationEnabled(true)
                mediaPlaybackRequiresUserGesture = false
                cacheMode = WebSettings.LOAD_DEFAULT // 设置使用缓存机制
                this.blockNetworkImage = false // 设置是否阻止网络图像
                this.mixedContentMode =
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE // https 网页不加载 http 脚本
                if (!AppConfig.isRelease() || AppConfig.isLogOpen) {
                    WebView.setWebContentsDebuggingEnabled(true)
                }
                allowUniversalAccessFromFileURLs = true
                mediaPlaybackRequiresUserGesture = false
                textZoom = 100
            }

            try {
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                val user = UserManager.currentUser
                val uin = user?.uin
                var cookieStr = "uin="
                if (uin == null) {
                    cookieStr += ";expires=Mon, 17 Oct 2011 10:47:11 UTC;"
                } else {
                    cookieStr += "$uin"
                }
                val cookieDomain = GlobalSettingManager.getSetting().baseUrl
                cookieManager.setCookie(cookieDomain, cookieStr)
                cookieManager.flush()
            } catch (e: Throwable) {}

            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    AppLogger.verbose("FHWebViewHost", "shouldOverrideUrlLoading url=$url")
                    return when {
                        url.startsWith("tel:") -> {
                            val phoneIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            try {
                                getActivity2().startActivity(phoneIntent)
                            } catch (e: ActivityNotFoundException) {
                                AppLogger.warn("FHWebView", "call phone failed! $e")
                            }
                            true
                        }
                        url.startsWith("weixin://") -> {
                            try {
                                getActivity2()
                                    .startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            } catch (e: Exception) {
                                AppLogger.warn("FHWebView", "call weixin failed! $e")
                            }
                            true
                        }
                        url.startsWith("alipays://") || url.startsWith("alipay") -> {
                            try {
                                getActivity2()
                                    .startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            } catch (e: Exception) {
                                AppLogger.warn("FHWebView", "call alipay failed! $e")
                            }
                            true
                        }
                        url.contains("fhzqwebview=pdf") -> {
                            AppLogger.info("FHWebViewHost", "openPDF")
                            GotoPageHelper.goTo(
                                getActivity2(), "/pdf", mapOf("url" to url)
                            )
                            true
                        }
                        shouldOverrideUrl(url) -> true
                        else -> super.shouldOverrideUrlLoading(view, url)
                    }
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    AppLogger.debug("FHWebView", "onPageStarted url=$url")
                    setPageReady(false)
                    setErrorState(false)
                    onPageLoadStart()
                    onPageStartUrl(url)
                }

                override fun shouldInterceptRequest(
                    view: WebView,
                    url: String?
                ): WebResourceResponse? {
                    AppLogger.verbose("FHWebViewHost", "shouldInterceptRequest url $url")
                    return interceptRequest(url)
                }

                override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent): Boolean =
                    super.shouldOverrideKeyEvent(view, event)

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    AppLogger.debug("FHWebView", "onPageFinished url=$url")
                    injectPageScript()
                    setPageReady(true)
                    onPageFinishedUrl(url)
                    hideLoading()
                }

                override fun onReceivedError(
                    view: WebView, errorCode: Int, description: String?, failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    setErrorState(true)
                    AppLogger.error(
                        "FHWebViewHost",
                        "error $errorCode msg:$description url:$failingUrl"
                    )
                    hideLoading()
                }

                override fun onReceivedSslError(
                    view: WebView, handler: SslErrorHandler, error: SslError?
                ) {
                    if (!getActivity2().isFinishing) {
                        if (getDialog() == null || !getDialog()!!.isShowing) {
                            val builder = AlertDialog.Builder(getActivity2())
                            setDialog(
                                builder.setMessage(getActivity2().getString(R.string.V2))
                                    .setPositiveButton(
                                        getActivity2().getString(BaseR.string.e)
                                    ) { dialog, which ->
                                        handler.proceed()
                                        getDialog()!!.dismiss()
                                    }
                                    .setNegativeButton(
                                        getActivity2().getString(BaseR.string.a)
                                    ) { dialog, which ->
                                        handler.cancel()
                                        getDialog()!!.dismiss()
                                    }
                                    .setOnKeyListener { dialog, keyCode, event ->
                                        if (event!!.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                            handler.cancel()
                                            dialog.dismiss()
                                            return@setOnKeyListener true
                                        }
                                        false
                                    }
                                    .setOnCancelListener { handler.cancel() }
                                    .create()
                            )
                            getDialog()?.show()
                        } else {
                            handler.cancel()
                        }
                    } else {
                        handler.cancel()
                    }
                }

                override fun onReceivedClientCertRequest(
                    view: WebView, request: ClientCertRequest?
                ) {
                    super.onReceivedClientCertRequest(view, request)
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    val url = request?.url
                    val statusCode = errorResponse?.statusCode
                    val reasonPhrase = errorResponse?.reasonPhrase
                    AppLogger.error(
                        "FHWebView",
                        "onReceivedHttpError:url=$url;statusCode=$statusCode;reasonPhrase=$reasonPhrase"
                    )
                }
            }

            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    this@WebViewHost.onProgressUpdate(newProgress)
                    super.onProgressChanged(view, newProgress)
                    if (ActivityUtils.isActive(getActivity2()) && hasLoadError().not()) {
                        getViewBinding().multiStateContainer.g(
                            SuccessState::class.java, false, MultiStateContainer.a {}
                        )
                    }
                }

                override fun onReceivedTitle(view: WebView, title: String?) {
                    super.onReceivedTitle(view, title)

                    val url = view.url
                    if (!url.isNullOrEmpty() && !title.isNullOrEmpty()) {
                        val parsedUrl = Uri.parse(url)
                        if (url.contains(title) || (parsedUrl.host != null && title.startsWith(parsedUrl.host!!))) {
                            updateTitle("")
                            return
                        }
                        updateTitle(title)
                        return
                    }
                    updateTitle("")
                }

                override fun onJsAlert(
                    view: WebView, url: String, message: String?, result: JsResult?
                ): Boolean {
                    AlertDialog.Builder(getActivity2())
                        .setTitle(" ")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok) { dialog, which ->
                            result?.confirm()
                        }
                        .setCancelable(false)
                        .create()
                        .show()
                    return true
                }

                override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                    super.onShowCustomView(view, callback)

                    if (getCustomView() != null) {
                        callback.onCustomViewHidden()
                        return
                    }

                    if (getActivity2() !is Activity) {
                        callback.onCustomViewHidden()
                        return
                    }

                    val activity = getActivity2()
                    val decor = activity.window.decorView as ViewGroup

                    setSavedUiVisibility(decor.systemUiVisibility)
                    setOrientation(activity.requestedOrientation)

                    val customContainer = FrameLayout(activity)
                    customContainer.setBackgroundColor(Color.BLACK)
                    setCustomViewContainer(customContainer)
                    getCustomViewContainer()?.addView(view, FrameLayout.LayoutParams(-1, -1))
                    decor.addView(getCustomViewContainer(), FrameLayout.LayoutParams(-1, -1))
                    setCustomView(view)
                    setCustomViewCallback(callback)

                    setTitleBarVisible(false)
                    getWebView().visibility = View.GONE

                    // 隐藏状态栏并设置横屏
                    decor.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    activity.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }

                override fun onHideCustomView() {
                    super.onHideCustomView()
                    if (getCustomView() == null || getCustomViewContainer() == null) {
                        return
                    }

                    if (getActivity2() !is Activity) {
                        return
                    }

                    val activity = getActivity2()
                    val decor = activity.window.decorView as ViewGroup

                    decor.removeView(getCustomViewContainer())
                    setCustomViewContainer(null)
                    setCustomView(null)

                    decor.systemUiVisibility = getSavedUiVisibility()
                    activity.requestedOrientation = getSavedOrientation()

                    setTitleBarVisible(true)
                    getWebView().visibility = View.VISIBLE
                    getCustomViewCallback()?.onCustomViewHidden()
                    setCustomViewCallback(null)
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    var logLevel = Log.DEBUG

                    when (consoleMessage.messageLevel()) {
                        ConsoleMessage.MessageLevel.LOG -> {
                            logLevel = Log.INFO
                        }
                        ConsoleMessage.MessageLevel.WARNING -> {
                            logLevel = Log.WARN
                        }
                        ConsoleMessage.MessageLevel.ERROR -> {
                            logLevel = Log.ERROR
                        }
                        ConsoleMessage.MessageLevel.TIP -> {
                            logLevel = Log.VERBOSE
                        }
                        else -> {}
                    }

                    AppLogger.logWithLevel(
                        logLevel,
                        "JSLog",
                        ("message=" + consoleMessage.message() + ";lineNumber=" +
                            consoleMessage.lineNumber() + ";sourceId=" + consoleMessage.sourceId())
                    )

                    return super.onConsoleMessage(consoleMessage)
                }

                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
                ): Boolean {
                    AppLogger.debug(
                        "FHWebView", "onShowFileChooser 5.0++版本 fileChooserParams = ${fileChooserParams}"
                    )
                    AppLogger.debug("FHWebView", "isCapture: ${fileChooserParams.isCaptureEnabled}")

                    setFileCallback(filePathCallback)

                    val acceptTypes =
                        fileChooserParams.acceptTypes

                    if (acceptTypes != null && !acceptTypes.isEmpty()) {
                        for (i in acceptTypes.indices) {
                            AppLogger.verbose("FHWebView", "acceptTypes: ${acceptTypes[i]}")
                        }
                        if (acceptTypes[0] != null) {
                            if (acceptTypes[0].contains("image/*")) {
                                showPermissionDialog(
                                    false, fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
                                )
                                return true
                            } else if (acceptTypes[0].contains("video/*")) {
                                showPermissionDialog(
                                    true, fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
                                )
                                return true
                            }
                        }
                    }

                    launchFileChooser()

                    return true
                }
            }

            setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                onDownloadStart(
                    url, userAgent, contentDisposition, mimetype, contentLength
                )
            }

            setUserAgent(settings.userAgentString)

            injectUserAgent()

            val webViewHost = this@WebViewHost
            setJsBridge(JsHandler(webViewHost))
            addJavascriptInterface(getJsBridge()!!, "JSEventBridge")

            getWebView().setOnLongClickListener { view ->
                onWebViewLongClick(view)
            }
        }
    }

    private fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            getActivity2().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.warn("FHWebView", "open download failed! $e")
        }
    }

    // ========== Default: WebView event handlers ==========

    fun pauseWebView() {
        getWebView().onPause()
        getJsBridge()?.onPageStatusChange(false)
    }

    fun resumeWebView() {
        getWebView().onResume()
        getJsBridge()?.onPageStatusChange(true)

        if (hasLoadError() || isPendingPermission()) {
            setPendingFlag(false)
            refresh()
        }
    }

    fun destroyWebView() {
        val view = getWebView()
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
        view.removeAllViews()
        view.settings.builtInZoomControls = true
        view.destroyDrawingCache()
        view.destroy()
        if (getJsBridge() != null) {
            getJsBridge()!!.release()
        }
        if (getDialog() != null) {
            if (getDialog()?.isShowing == true) {
                getDialog()?.dismiss()
            }
            setDialog(null)
        }
    }

    /**
     * Handle select album image/video
     */
    fun pickMedia(isVideo: Boolean) {
        val activity = getActivity2()
        val callback = { resultCode: Int, data: Intent? ->
            AppLogger.debug("FHWebView", "filechooser ablum data = $data")
            if (getFileCallback() != null && activity == getActivity2()) {
                setFileValue(if (resultCode == Activity.RESULT_OK && data != null) data.data else null)
            }
        }
        try {
            val intent = Intent(Intent.ACTION_PICK, null)
            if (isVideo) {
                intent.setDataAndType(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*"
                )
            } else {
                intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"
                )
            }
            activity.startActivityForResultCompat(intent, callback)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            if (isVideo) {
                intent.type = "video/*"
            } else {
                intent.type = "image/*"
            }
            activity.startActivityForResultCompat(Intent.createChooser(intent, null), callback)
        }
    }

    /**
     * Let the user pick several media files at once
     */
    fun openMultiplePicker() {
        MediaPicker.pick(getActivity2(), MediaPicker.Mode.Multiple) { uris ->
            deliverFiles(uris.toTypedArray())
        }
    }

    /**
     * set file value
     */
    fun setFileValue(value: Uri?) {
        AppLogger.debug("FHWebView", "filechooser receive chooser value = $value")
        if (value != null) {
            getFileCallback()?.onReceiveValue(arrayOf(value))
        } else {
            getFileCallback()?.onReceiveValue(arrayOf())
        }
        setFileCallback(null)
    }

    /**
     * set file values
     */
    fun deliverFiles(value: Array<Uri>?) {
        if (value != null) {
            getFileCallback()?.onReceiveValue(value)
        } else {
            getFileCallback()?.onReceiveValue(arrayOf())
        }
        setFileCallback(null)
    }

    /**
     * Load the content and then request focus for the WebView.
     */
    fun initializeContent() {
        loadContent()
        getWebView().requestFocus()
    }

    fun exitFullscreen(): Boolean {
        if (getCustomView() == null || getCustomViewContainer() == null) {
            return false
        }

        if (getActivity2() !is Activity) {
            return false
        }

        val activity = getActivity2()
        val decor = activity.window.decorView as ViewGroup

        decor.removeView(getCustomViewContainer())
        setCustomViewContainer(null)
        setCustomView(null)

        decor.systemUiVisibility = getSavedUiVisibility()
        activity.requestedOrientation = getSavedOrientation()

        setTitleBarVisible(true)
        getWebView().visibility = View.VISIBLE
        getCustomViewCallback()?.onCustomViewHidden()
        setCustomViewCallback(null)
        return true
    }

    /**
     * Ask the page whether it handles going back; otherwise go back in the
     * WebView history, call [cannotGoBackCallback] or finish the host.
     * @return true if the page was asked, false if nothing was done
     */
    fun goBack(cannotGoBackCallback: (() -> Unit)? = null): Boolean {
        if (isPageReady() && hasLoadError().not() && isBusy().not()) {
            MainScope().launch {
                var isTimeout = true

                JSEventUtil.callJSFunc(
                    this@WebViewHost,
                    "{\"canGoBack\":${getWebView().canGoBack()}}",
                    "window.WebViewBack"
                ) {
                    isTimeout = false
                    AppLogger.debug("FHWebViewHost", "onReceivedValue: $it")
                    AppLogger.debug(
                        "FHWebViewHost",
                        "view.canGoBack(): ${getWebView().canGoBack()}"
                    )
                    if (!"true".equals(it, ignoreCase = true)) {
                        //返回true不处理
                        if (getWebView().canGoBack()) {
                            getWebView().goBack()
                        } else {
                            if (cannotGoBackCallback != null) {
                                cannotGoBackCallback()
                            } else {
                                if (this@WebViewHost is Activity) {
                                    this@WebViewHost.finish()
                                }
                            }
                        }
                    }
                }

                delay(2_000)

                if (this@WebViewHost is Activity && isTimeout) {
                    if (cannotGoBackCallback != null) {
                        cannotGoBackCallback()
                    } else {
                        this@WebViewHost.finish()
                    }
                }
            }
            return true
        }
        return false
    }

    // ========== Default: JS bridge operations ==========

    override fun onConnectionChanged(isConnected: Boolean) = notifyNetworkChanged(isConnected)

    fun notifyNetworkChanged(flag: Boolean) {
        getJsBridge()?.onNetworkChange()
    }

    /**
     * Close the current WebView page.
     * If the page is ready, asks the JS "window.WebViewClose" callback first
     * and finishes when it does not answer in time; otherwise closes immediately.
     */
    fun closePage() {
        if (isPageReady() && !hasLoadError()) {
            MainScope().launch {
                var isTimeout = true

                JSEventUtil.callJSFunc(this@WebViewHost, "", "window.WebViewClose") {
                    isTimeout = false
                    AppLogger.debug("FHWebViewHost", "onReceivedValue: $it")
                    //返回true不处理
                    if (!"true".equals(it, ignoreCase = true) && this@WebViewHost is Activity) {
                        this@WebViewHost.finish()
                    }
                }

                delay(2_000)

                if (this@WebViewHost is Activity && isTimeout) {
                    this@WebViewHost.finish()
                }
            }
        } else if (this is Activity) {
            finish()
        }
    }

    // ========== Default: Dialog & Camera helpers ==========

    private fun showPermissionDialog(isVideo: Boolean, isMulti: Boolean) {
        val dialog = Tip.showListDialog(
            getActivity2(),
            "",
            listOf(
                ResourceHelper.getString(R.string.x2)!!,
                ResourceHelper.getString(R.string.y)!!
            )
        ) { dialog, view, i, sequence ->
            when (i) {
                0 -> {
                    // 请求相机权限
                    PermissionUtils.requestPermissionsWithRationale(
                        getActivity2(),
                        ResourceHelper.getString(R.string.v1),
                        arrayOf(Manifest.permission.CAMERA),
                        ResourceHelper.getString(R.string.m1).toString()
                    ) {
                        takePhotoOrVideo(isVideo)
                    }
                }
                1 -> {
                    // 请求存储权限
                    PermissionUtils.requestPermissionsWithRationale(
                        getActivity2(),
                        ResourceHelper.getString(R.string.y1),
                        PermissionUtils.getStoragePermissions(),
                        ResourceHelper.getString(R.string.p1)
                    ) {
                        if (isMulti) {
                            openMultiplePicker()
                        } else {
                            pickMedia(isVideo)
                        }
                    }
                }
                2 -> setFileValue(null)
            }
        }
        dialog?.apply {
            setCancelable(true)
            setOnCancelListener {
                setFileValue(null)
            }
        }
    }

    fun takePhotoOrVideo(isVideo: Boolean) {
        try {
            if (isVideo) {
                var takeVideoPath = FileUtil.createTimestampedFilePath(AppConfig.getCacheDir(), ".mp4")
                var videoFile = File(takeVideoPath)
                if (videoFile.exists()) {
                    videoFile.delete()
                }
                AppLogger.debug("FHWebView", "takeVideoPath = ${videoFile.absolutePath}")
                val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val authority: String =
                    "${getActivity2().applicationInfo?.packageName}.provider"
                FileProvider.getUriForFile(
                    getActivity2(), authority,
                    videoFile
                ).also { uri ->
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                }
                val activity = getActivity2()
                activity.startActivityForResultCompat(intent) { resultCode, data ->
                    AppLogger.debug(
                        "FHWebView", "filechooser camera resultCode = $resultCode  data = $data"
                    )
                    if (getFileCallback() != null && activity == getActivity2()) {
                        val uriTmp =
                            if (resultCode == Activity.RESULT_OK && videoFile.exists()) Uri.fromFile(
                                videoFile
                            ) else null
                        setFileValue(uriTmp)
                    }
                }
            } else {
                var takePhotoPath = FileUtil.createTimestampedFilePath(AppConfig.getCacheDir(), ".jpg")
                var photoFile = File(takePhotoPath)
                if (photoFile.exists()) {
                    photoFile.delete()
                }
                AppLogger.debug("FHWebView", "takePhotoPath = ${photoFile.absolutePath}")
                val intent = ImageUtils.buildImageCaptureIntent(getActivity2(), photoFile)
                val activity = getActivity2()
                activity.startActivityForResultCompat(intent!!) { resultCode, data ->
                    AppLogger.debug(
                        "FHWebView", "filechooser camera resultCode = $resultCode  data = $data"
                    )
                    if (getFileCallback() == null && activity != getActivity2()) {

                    } else {
                        val uriTmp =
                            if (resultCode == Activity.RESULT_OK && photoFile.exists()) Uri.fromFile(
                                photoFile
                            ) else null
                        setFileValue(uriTmp)
                    }
                }
            }
        } catch (e: SecurityException) {
            AppLogger.error("FHWebView", "相机打开失败, 没有权限" + e)
            setFileValue(null)
            // 显示权限不足的提示对话框，引导用户去设置页面
            openAppSettings()
        } catch (e: Exception) {
            setFileValue(null)
            Tip.showMessageDefault(getActivity2().getString(R.string.u))
            AppLogger.error("FHWebView", "相机打开失败：" + e)
        }
    }

    private fun openAppSettings() {
        Tip.showDialog(
            getActivity2(),
            getActivity2().getString(R.string.m),
            getActivity2().getString(R.string.Q0),
            getActivity2().getString(R.string.z0),
            {
                getActivity2()
                    .startActivity(Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", getActivity2().packageName, null)
                    })
            }, getActivity2().getString(BaseR.string.a), cancelOnBack = true
        )
    }

    // ========== Default: UI state helpers ==========

    /** Shows the network error state with a retry action when offline */
    fun retryLoad() {
        if (!ActivityUtils.isActive(getActivity2())) {
            val errorState = NetworkErrorState()
            errorState.onRetry {
                refresh()
            }
            getViewBinding().multiStateContainer.h(errorState)
        }
    }

    private fun launchFileChooser() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        val activity = getActivity2()
        activity.startActivityForResultCompat(
            Intent.createChooser(i, "File Chooser")
        ) { resultCode, data ->
            AppLogger.debug("FHWebView", "filechooser file data = $data")
            if (getFileCallback() != null || getActivity2() == activity) {
                val result = if (resultCode == Activity.RESULT_OK) data?.data else null
                setFileValue(result)
            }
        }
    }

    /**
     * Set the title bar text.
     *
     * @param titleStr title text
     */
    fun setTitleText(titleStr: String?) {
        getViewBinding().titleBar.setTitle(titleStr)
    }

    fun setRefreshEnabled(enable: Boolean) {
        getViewBinding().refreshLayout.apply {
            closeHeaderOrFooter()
            setEnableRefresh(enable)
        }
    }

    fun setCloseButtonVisible(visible: Boolean) {
        getViewBinding().titleBar.setLeft2Visibility(if (visible) View.VISIBLE else View.INVISIBLE)
    }

    fun finishPage() {
        getActivity2().finish()
    }

    private fun onLeftButtonClick(view: View) {
        if (!goBack() && this is Activity) {
            finish()
        }
    }

    private fun onCloseButtonClick(view: View) {
        finishPage()
    }

    private fun onRefreshListener() {
        refresh()
        getViewBinding().refreshLayout.finishRefresh()
    }

    /**
     * Set up the title button to display an image or text based on buttonText config.
     */
    fun setTitleButton(jsBtn: JSTitleButton) {
        val tvRight: TextView? = when (jsBtn.icon) {
            "right1" -> getViewBinding().titleBar.tvRight1
            "right2" -> getViewBinding().titleBar.tvRight2
            "close" -> {
                getViewBinding().titleBar.setLeft2Visibility(if (jsBtn.visible) View.VISIBLE else View.INVISIBLE)
                null
            }
            else -> null
        }
        if (tvRight == null) return

        tvRight.text = null
        tvRight.setCompoundDrawables(null, null, null, null)

        if (!jsBtn.visible) {
            tvRight.visibility = View.INVISIBLE
            getViewBinding().titleBar.resetTitlePadding()
            return
        }

        // 优先展示文本按钮
        if (jsBtn.hasButtonText()) {
            val btnText = jsBtn.buttonText!!
            tvRight.text = btnText.text
            val sizePx = when (btnText.textSize) {
                "small" -> 12f
                "large" -> 18f
                else -> 14f
            }
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizePx)
            // 解析颜色
            if (btnText.textColor.startsWith("0x", ignoreCase = true) && btnText.textColor.length == 10) {
                runCatching {
                    tvRight.setTextColor(btnText.textColor.substring(2).toLong(16).toInt())
                }
            }
            tvRight.typeface = if (btnText.textStyle == "bold") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        } else if (jsBtn.isBuiltinType()) {
            // 使用内置图标
            val iconWidth = dpToPx(24f)
            val iconHeight = dpToPx(24f)
            val iconRes = when (jsBtn.type) {
                "contactUs" -> R.drawable.J
                "more" -> R.drawable.J
                "share" -> R.drawable.y
                "message" -> R.drawable.w
                "setting" -> R.drawable.x
                else -> -1
            }
            ResourceHelper.setLeftDrawableRes(getActivity2(), tvRight, iconRes, iconWidth, iconHeight)
        } else {
            val drawable = jsBtn.getIconDrawable()
            if (drawable != null) {
                ResourceHelper.setLeftDrawable(tvRight, drawable, dpToPx(24f), dpToPx(24f))
            }
        }

        tvRight.visibility = View.VISIBLE
        tvRight.setOnClickListener { onTitleButtonClick(jsBtn, it) }
        getViewBinding().titleBar.resetTitlePadding()
    }

    private fun onTitleButtonClick(jsBtn: JSTitleButton, view: View) {
        JSEventUtil.callJSFunc(this, "", jsBtn.clickCallback, null)
    }

    fun setTitleBarVisible(visible: Boolean) {
        getViewBinding().titleBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Remember the orientation to restore after leaving full screen */
    fun setOrientation(orientation: Int) {
        setSavedOrientation(orientation)
    }

    /**
     * Handle WebView long-click event.
     * Offers to save the image if long-clicking on an image.
     */
    private fun onWebViewLongClick(view: View): Boolean {
        val result = getWebView().hitTestResult
        val extra = result.extra
        // 如果是图片类型或者是带有图片链接的类型
        if (
            !extra.isNullOrBlank() &&
            (result.type == WebView.HitTestResult.IMAGE_TYPE || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
        ) {
            Tip.showDialog(
                getActivity2(),
                ResourceHelper.getString(R.string.Y1),
                null,
                ResourceHelper.getString(R.string.j1),
                {
                    SaveImageAction(extra, this).invoke()
                },
                ResourceHelper.getString(R.string.v)
            )
            return true
        }
        return false
    }

}

/** Other names the hosts and the JS handlers use for the host's members. */
fun WebViewHost.getActivity2(): BaseActivity = activity2

fun WebViewHost.getViewBinding(): ActivityWebviewBinding = viewBinding

val WebViewHost.webView: FHWebView get() = getWebView()

fun WebViewHost.getActivity(): BaseActivity = activity2

@get:JvmName("hostActivity")
val WebViewHost.activity: BaseActivity get() = activity2

fun WebViewHost.startSelection() = openMultiplePicker()
/** 忽略回传结果的空回调。 */
object IgnoreActionResult : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) {
    }
}

/** 网络图片下载完成后关闭加载提示并展示结果。 */
internal object DownloadResultTip : (File?, String?) -> Unit {
    override fun invoke(file: File?, message: String?) {
        Tip.dismissLoading()
        // A null message throws NullPointerException here, after the loading tip has already been
        // dismissed.
        Tip.showText(message!!)
    }
}

/** Base64 图片保存完成后展示结果。 */
internal class SaveImageResultTip(private val host: WebViewHost) : (File?, String?) -> Unit {
    override fun invoke(file: File?, message: String?) {
        Tip.showText(message!!, context = host.getActivity())
    }
}

/** 保存图片：支持网络地址与 data:image 的 Base64 内容。 */
internal class SaveImageAction(
    private val url: String,
    private val host: WebViewHost
) : () -> Unit {
    override fun invoke() {
        // The "http" prefix also matches https addresses.
        if (url.startsWith("http")) {
            Tip.showLoading(host.getActivity(), R.string.image_saving, true)
            ImageUtils.downloadPictureToLocal(host.getActivity(), url, notifyMedia = true, listener = DownloadResultTip)
        } else if (url.startsWith("data:image") && url.indexOf("base64,") > 0) {
            // The name ends in .png only when "image/png" appears after index 0, and otherwise
            // ends in .jpg. For data:image/png;base64,... the text "base64," starts at 15, so the
            // data begins at 22.
            val fileName = if (url.indexOf("image/png") > 0) "FH-" + System.currentTimeMillis() + ".png"
            else "FH-" + System.currentTimeMillis() + ".jpg"
            // 跳过 "base64," 前缀，只解码数据部分
            val data = url.substring(url.indexOf("base64,") + 7)
            val bytes = Base64Utils.decodeBase64(data)
            ImageUtils.saveBytesToLocal(host.getActivity(), bytes, fileName, true, SaveImageResultTip(host))
        } else {
            Tip.showTextRes(R.string.image_save_failed, context = host.getActivity())
        }
    }
}

/** 权限申请结果：授权后继续，否则清空文件回传并提示。 */
internal class PermissionResultHandler(
    private val host: WebViewHost,
    private val enabled: Boolean
) : (Boolean?) -> Unit {
    override fun invoke(granted: Boolean?) {
        // Null counts as denied, the same as false.
        if (granted == true) {
            WebViewHost.JsInterface.onPermissionGranted(host, enabled)
        } else {
            host.setFileValue(null)
            val message = host.getActivity().getString(R.string.permission_denied)
            Tip.showText(message, context = host.getActivity())
        }
    }
}

/** 媒体权限申请结果：未授权但仍可继续时也视为通过。 */
internal class MediaPermissionResultHandler(
    private val host: WebViewHost,
    private val usePicker: Boolean,
    private val capture: Boolean
) : (Boolean?) -> Unit {
    override fun invoke(granted: Boolean?) {
        // The request is denied when granted is null, or when it is false and the activity cannot
        // proceed without permission. False together with canProceedWithoutPermission true falls
        // through as granted.
        if (granted != true &&
            (granted != false || !PermissionUtils.isMediaPartialAccess(host.getActivity()))
        ) {
            host.setFileValue(null)
            val message = host.getActivity().getString(R.string.media_permission_denied)
            Tip.showText(message, context = host.getActivity())
        } else if (usePicker && !capture) {
            // A picker without capture starts selection directly instead of calling back into
            // JsInterface.
            host.startSelection()
        } else {
            WebViewHost.JsInterface.onMediaPermissionGranted(host, capture)
        }
    }
}
