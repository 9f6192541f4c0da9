/*
 * Hosts a web page in a fragment by implementing WebViewHost. It keeps in fields the state the
 * interface exposes through getters and setters: fullscreen custom view, dialog, saved orientation
 * and UI visibility, file chooser callback, JS bridge, base user agent, and ready, error and
 * pending-permission flags. Other behaviour is forwarded to the interface's default
 * implementations through super<WebViewHost>. The fragment lifecycle drives the web view:
 * onViewCreated sets it up and then initializes content, and onPause, onResume and onDestroy
 * pause, resume and destroy it. A restored connection triggers a reload only after a recorded load
 * error. Subclasses override setupWebView, needsUserAgent and loadContent to supply their page.
 */
package com.obrodex.planner.module.webview.fragment

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.widget.FrameLayout
import com.obrodex.planner.databinding.ActivityWebviewBinding
import com.obrodex.planner.module.webview.FHWebView
import com.obrodex.planner.module.webview.handler.bean.JSTitleButton
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.BaseFragment
import webview.JsHandler
import webview.WebViewHost
import webview.getActivity2

open class WebViewFragment : BaseFragment(), WebViewHost {
    private var customViewContainer: FrameLayout? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var customView: View? = null
    private var savedUiVisibility = 0
    private var fullscreenDialog: Dialog? = null
    private var savedOrientation = 0
    /**
     * Written only through setPendingFlag and read through isPendingPermission.
     */
    private var pendingPermission = false
    /**
     * Written only through setPageReady and reported by isPageReady.
     */
    private var pageReady = false
    /**
     * Written only through setErrorState. hasLoadError reports it, and onConnectionChanged uses it
     * to decide whether to reload.
     */
    private var needsReload = false
    /**
     * Lazy, so the binding is inflated once, on first access, with an inflater from
     * getActivity2(). Every later access, including createContentView, shares that same instance.
     */
    private val viewBindingLazy = lazy { ActivityWebviewBinding.inflate(LayoutInflater.from(getActivity2())) }
    /**
     * Stored by setUserAgent and handed back unchanged by getBaseUserAgent.
     */
    private var baseUserAgent: String? = null
    /**
     * Constant true, so this class's needsUserAgent always returns true unless a subclass
     * overrides it.
     */
    private val h5Mode = true
    private var jsBridge: JsHandler? = null
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * The web view is destroyed before the base fragment runs its own teardown.
     */
    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        pauseWebView()
    }

    override fun onResume() {
        super.onResume()
        resumeWebView()
    }

    /**
     * Settings are applied before initializeContent runs. runCatching swallows any Throwable from
     * initializeContent, so a failure there is not rethrown and the view stays shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        kotlin.runCatching {
            this.initializeContent()
        }
    }

    /**
     * Reloads only when all three hold: the connection is back, the fragment is resumed, and the
     * last load recorded an error. A reconnect while paused, or after a clean load, does nothing
     * here.
     */
    override fun onConnectionChanged(connected: Boolean) {
        super<WebViewHost>.onConnectionChanged(connected)
        if (connected && isResumed) {
            if (hasLoadError()) {
                viewBinding.webView.reload()
            }
        }
    }

    /**
     * Ignores the inflater and container it is given and returns the root of the lazily inflated
     * binding.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return viewBinding.root
    }

    override fun isInsidePage(): Boolean {
        return true
    }

    override fun needsUserAgent(): Boolean {
        return h5Mode
    }

    override fun hasLoadError(): Boolean {
        return this.needsReload
    }

    /**
     * Overrides that only call super<WebViewHost> keep the interface's default behaviour.
     * Subclasses such as CommonWebViewFragment extend them and still call super first.
     */
    override fun onPageStartUrl(url: String?) {
        super<WebViewHost>.onPageStartUrl(url)
    }

    override fun onPageFinishedUrl(url: String?) {
        super<WebViewHost>.onPageFinishedUrl(url)
    }

    override fun hideLoading() {
        super<WebViewHost>.hideLoading()
    }

    override fun injectPageScript() {
        super<WebViewHost>.injectPageScript()
    }

    override fun getWebView(): FHWebView {
        return super<WebViewHost>.getWebView()
    }

    override val viewBinding: ActivityWebviewBinding get() {
        return viewBindingLazy.value
    }

    /**
     * After the interface setup, hides the binding's own title bar and turns on pull-to-refresh.
     */
    override fun setupWebView() {
        super<WebViewHost>.setupWebView()
        viewBinding.titleBar.visibility = View.GONE
        viewBinding.refreshLayout.setEnableRefresh(true)
    }

    override fun setPendingFlag(flag: Boolean) {
        pendingPermission = flag
    }

    override fun closePage() {
        super<WebViewHost>.closePage()
    }

    override fun retryLoad() {
        super<WebViewHost>.retryLoad()
    }

    override fun setPageReady(ready: Boolean) {
        pageReady = ready
    }

    override fun setErrorState(hasError: Boolean) {
        needsReload = hasError
    }

    override fun updateTitle(title: String?) {
        super<WebViewHost>.updateTitle(title)
    }

    override fun setUserAgent(userAgent: String?) {
        baseUserAgent = userAgent
    }

    override fun getUserAgentSuffix(): String {
        return super<WebViewHost>.getUserAgentSuffix()
    }

    override fun getBaseUserAgent(): String? {
        return baseUserAgent
    }

    override fun shouldOverrideUrl(url: String?): Boolean {
        return super<WebViewHost>.shouldOverrideUrl(url)
    }

    override fun interceptRequest(url: String?): WebResourceResponse? {
        return super<WebViewHost>.interceptRequest(url)
    }

    override fun onProgressUpdate(progress: Int) {
        super<WebViewHost>.onProgressUpdate(progress)
    }

    override fun onPageLoadStart() {
        super<WebViewHost>.onPageLoadStart()
    }

    /**
     * This and the following accessors up to the saved UI visibility only store fullscreen
     * custom-view state. Whoever uses them through WebViewHost sets and reads the values, and
     * nothing in this class uses them otherwise.
     */
    override fun getCustomViewContainer(): FrameLayout? {
        return customViewContainer
    }

    override fun setCustomViewContainer(container: FrameLayout?) {
        customViewContainer = container
    }

    override fun getCustomViewCallback(): WebChromeClient.CustomViewCallback? {
        return customViewCallback
    }

    override fun setCustomViewCallback(callback: WebChromeClient.CustomViewCallback?) {
        customViewCallback = callback
    }

    override fun getCustomView(): View? {
        return customView
    }

    override fun setCustomView(value: View?) {
        customView = value
    }

    override fun getDialog(): Dialog? {
        return fullscreenDialog
    }

    override fun setDialog(dialog: Dialog?) {
        fullscreenDialog = dialog
    }

    override fun getSavedOrientation(): Int {
        return savedOrientation
    }

    override fun setSavedOrientation(value: Int) {
        savedOrientation = value
    }

    override fun getSavedUiVisibility(): Int {
        return savedUiVisibility
    }

    override fun setSavedUiVisibility(value: Int) {
        savedUiVisibility = value
    }

    override fun goBack(fallback: (() -> Unit)?): Boolean {
        return super<WebViewHost>.goBack(fallback)
    }

    override fun isPageReady(): Boolean {
        return pageReady
    }

    /**
     * Precondition: the attached activity must be a BaseActivity, or this cast throws
     * ClassCastException.
     */
    override val activity2: BaseActivity get() {
        return attachedActivity as BaseActivity
    }

    override fun loadContent() {
        TODO("Not yet implemented")
    }

    override fun refresh() {
        super<WebViewHost>.refresh()
    }

    override fun setOrientation(orientation: Int) {
        super<WebViewHost>.setOrientation(orientation)
    }

    override fun isBusy(): Boolean {
        return super<WebViewHost>.isBusy()
    }

    override val isHostActive: Boolean get() {
        return super<WebViewHost>.isHostActive
    }

    /**
     * Holds the file chooser callback last passed to setFileCallback. It may be null when no
     * chooser is pending.
     */
    override fun getFileCallback(): ValueCallback<Array<Uri>>? {
        return fileChooserCallback
    }

    override fun isPendingPermission(): Boolean {
        return pendingPermission
    }

    override fun setTitleBarVisible(visible: Boolean) {
        super<WebViewHost>.setTitleBarVisible(visible)
    }

    override fun setFileCallback(callback: ValueCallback<Array<Uri>>?) {
        fileChooserCallback = callback
    }

    override fun setFileValue(uri: Uri?) {
        super<WebViewHost>.setFileValue(uri)
    }

    override fun deliverFiles(result: Array<Uri>?) {
        super<WebViewHost>.deliverFiles(result)
    }

    override fun initializeContent() {
        super<WebViewHost>.initializeContent()
    }

    /**
     * Holds the bridge set through setJsBridge. It stays null until that is called.
     */
    override fun getJsBridge(): JsHandler? {
        return jsBridge
    }

    override fun setJsBridge(jsBridge: JsHandler?) {
        this.jsBridge = jsBridge
    }

    override fun setTitleButton(button: JSTitleButton) {
        super<WebViewHost>.setTitleButton(button)
    }

    override fun setTitleText(title: String?) {
        super<WebViewHost>.setTitleText(title)
    }

    override fun matchesUrl(currentUrl: String?, targetUrl: String?):Boolean{
        return super<WebViewHost>.matchesUrl(currentUrl,targetUrl)
    }

    override fun destroyWebView() {
        super<WebViewHost>.destroyWebView()
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        super<WebViewHost>.setRefreshEnabled(enabled)
    }

    override fun pauseWebView() {
       super<WebViewHost>.pauseWebView()
    }

    override fun resumeWebView() {
        super<WebViewHost>.resumeWebView()
    }

    override fun finishPage() {
        super<WebViewHost>.finishPage()
    }

    override fun onConnected() {
        super<WebViewHost>.onConnected()
    }

}
