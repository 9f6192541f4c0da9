/*
 * Base activity that runs a fixed setup in onCreate: gate checks for ActivityWatcher and
 * ActivityGuard, then beforeInitContentView, initContentView and afterInitContentView, then a
 * subscription that finishes the activity on a force-close event. Media picking stores a listener
 * in pendingResultListener and launches one of two registered pickers. The result callbacks pass
 * the URIs to MediaPicker and the listener, then clear the listener. Activity results and
 * permission results go to ActivityResultMgr first and reach the framework only when it returns
 * false. Subclasses implementing ConnectionAware receive network state through handleState, which
 * compares each value with lastState.
 */
package com.obrodex.stock.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import app.bus.EventBus
import app.bus.AppForceFinishEvent as ForceCloseEvent
import app.bus.NetStatusEvent
import config.ConfigurationHelper
import app.log.AppLogger
import app.log.XlogLogger
import com.obrodex.stock.utils.MediaPicker
import com.obrodex.stock.utils.NetworkUtils
import com.obrodex.stock.utils.ViewUtils

/**
 * 基础Activity，封装了页面启动，权限申请，系统照片选择以及状态监听等操作
 */
abstract class BaseActivity : AppCompatActivity(), PermissionRequester {

    /** TAG日志 */
    val TAG: String = javaClass.simpleName
    /**
     * Set by pickMedia and cleared by both result callbacks whether or not anything was chosen, so
     * each listener serves one picker round; calling pickMedia again before a result replaces the
     * earlier listener.
     */
    private var pendingResultListener: MediaPicker.MediaResultListener? = null
    /**
     * Last network state seen by handleState; it is null until the first check in onStart, which
     * lets handleState tell the first report apart from a real change.
     */
    private var lastState: Boolean? = null

    /**
     * Media type sent with every picker request; nothing in this class reassigns it, so requests
     * ask for images only.
     */
    private var mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType =
        ActivityResultContracts.PickVisualMedia.ImageOnly

    /**
     * Assigned in onCreate after the layout is set; it stays null when onCreate returns early
     * through a gate check.
     */
    protected var contentView: View? = null
        private set

    /**
     * Registered while the activity is being constructed, since registerForActivityResult has to
     * happen before the activity starts; the result goes to onSingleMediaResult.
     */
    open val singleMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            onSingleMediaResult(uri)
        }

    /**
     * The multiple picker caps each request at 5 items, and its result list goes to
     * onMultipleMediaResult.
     */
    open val multipleMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(5)) { uris ->
            onMultipleMediaResult(uris)
        }

    /**
     * Hook method，在{@link #initContentView}调用之前执行。
     */
    protected open fun beforeInitContentView() {
    }

    /**
     * Hook method,在 {@link #initContentView}调用之后执行。
     */
    protected open fun afterInitContentView() {
    }

    /**
     * 初始化contentview，同时加载viewbinding。
     */
    protected open fun initContentView() {
        AppLogger.verbose(TAG, "initContentView")
        // A view binding takes precedence over getLayoutResId; the layout id is used only when the
        // activity is not IViewBindingable, and -1 leaves the content view unset here.
        if (this is IViewBindingable<*>) {
            AppLogger.verbose(TAG, "initViewBinding")
            // 如果是DATA Binding,支持ViewDataBinding的语义。
            if (viewBinding is ViewDataBinding) {
                (viewBinding as ViewDataBinding).lifecycleOwner = this
            }
            // For data binding, the lifecycle owner is assigned before the root becomes the
            // content, so LiveData bound in the layout follows this activity.
            setContentView(viewBinding.root)
        } else if (getLayoutResId() != -1) {
            setContentView(getLayoutResId())
        }
    }

    /**
     * 获取BaseActivity所关联布局文件的资源Id。
     */
    protected open fun getLayoutResId(): Int {
        // -1 is the value initContentView checks to skip setContentView; subclasses without a
        // binding return a real layout id.
        return -1
    }

    /**
     * 子类可以重写这个方法来选择是否需要触摸EditText以外位置隐藏键盘。
     * 默认返回false
     */
    protected open fun isHideKeyboardOnTouch(): Boolean = false

    /**
     * Hook method,用于判断当前Activity是否设置为可以全屏。子类可以按需重写选择.
     */
    override fun isImmersive() = false

    /**
     * Hook method，判断触摸点是否在当前EditText之外，返回true时隐藏键盘.
     * 焦点不是EditText时返回false。
     */
    protected open fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        // Focus that is not an EditText, including a null focus, returns false, so the keyboard is
        // left alone.
        if (v is EditText) {
            val leftTop = intArrayOf(0, 0)
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // Edges count as outside. Example: an EditText at left 100 with width 200 gives right
            // 300, so a tap at x 300 hides the keyboard.
            return event.x <= left || event.x >= right
                    || event.y <= top || event.y >= bottom
        }
        return false
    }

    /**
     * 开启系统选择器
     *
     * @param type           单选或多选
     * @param resultListener 回调函数
     */
    fun pickMedia(type: MediaPicker.Mode, resultListener: MediaPicker.MediaResultListener) {
        // The listener is stored before launch so the asynchronous result callback can find it.
        pendingResultListener = resultListener
        // Any other mode goes to the empty branch and launches nothing, and the stored listener
        // stays until a later result clears it.
        when (type) {
            MediaPicker.Mode.Single -> {
                singleMediaLauncher.launch(
                    PickVisualMediaRequest.Builder().setMediaType(
                        mediaType
                    ).build()
                )
            }
            MediaPicker.Mode.Multiple -> {
                multipleMediaLauncher.launch(
                    PickVisualMediaRequest.Builder().setMediaType(
                        mediaType
                    ).build()
                )
            }
            else -> {}
        }
    }

    /**
     * 封装startActivityForResult，支持AndroidX Activity的回调语义。
     * 只需在listener中处理回调结果即可，无需重写onActivityResult
     * @param intent 为null时不启动
     * @param listener 接收 (Int, Intent?) 回调
     */
    open fun startActivityForResultCompat(intent: Intent?, listener: (Int, Intent?) -> Unit) {
        // A null intent is ignored and the listener is never called.
        if (intent != null) {
            ActivityResultMgr.startActivityForResultWithListener(this, intent, listener)
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // The framework attaches the context returned by ConfigurationHelper, not newBase itself;
        // a null newBase is passed through as null.
        super.attachBaseContext(newBase?.let { ConfigurationHelper.wrapContext(it) })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            // The check runs only on ACTION_DOWN, so a gesture can hide the keyboard once, at its
            // start; the event still reaches super afterwards.
            if (ev.action == MotionEvent.ACTION_DOWN && isHideKeyboardOnTouch()
            ) {
                val currentFocus = currentFocus
                if (isTouchOutsideEditText(currentFocus, ev)) {
                    // 点击EditText的外部区域时，隐藏键盘
                    ViewUtils.hideKeyboard(currentFocus)
                }
            }
            super.dispatchTouchEvent(ev)
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    override fun requestPermissions(
        permissions: Array<String>,
        listener: (Map<String, Boolean>, Boolean) -> Unit
    ) {
        ActivityResultMgr.requestPermissionsForResult(this, permissions, listener)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.verbose(TAG, "onActivityResult requestCode = $requestCode, resultCode = $resultCode")
        // ActivityResultMgr gets the first chance, and super sees only results that it did not
        // claim.
        if (!ActivityResultMgr.handleActivityResult(this, requestCode, resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AppLogger.info(TAG, "onBackPressed")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLogger.info(TAG, "onConfigurationChanged;uiMode=${newConfig.uiMode}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLogger.info(TAG, "onCreate")
        // When the watcher is not available, the activity is handed to bindActivity and finished,
        // and the return skips content setup and the force-close subscription, leaving contentView
        // null.
        if(this is ActivityWatcher){
            if(!this.isAvailable){
                this.bindActivity(this)
                finish()
                return
            }
        }

        // This gate follows the same pattern and is reached only after the watcher gate passes.
        if(this is ActivityGuard){
            if(!this.isReady()){
                this.attachActivity(this)
                finish()
                return
            }
        }

        beforeInitContentView()
        initContentView()

        // Looked up after setContentView, so the android.R.id.content container already holds this
        // activity's layout.
        contentView = window.decorView.findViewById(android.R.id.content)

        afterInitContentView()

        // 订阅 app强制关闭的event
        EventBus.observe(ForceCloseEvent::class).named("$TAG#BaseActivity#onCreate")
            .bindLifecycle(lifecycle).subscribe {
                // The subscription is bound to this activity's lifecycle, and each event it
                // receives finishes the activity, so one post closes every BaseActivity that got
                // past the gates.
                AppLogger.verbose(TAG, "force close app， reason: ${it.reason}")
                finish()
            }

    }

    override fun onDestroy() {
        AppLogger.info(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        AppLogger.info(TAG, "onPause")
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        AppLogger.verbose(TAG, "onRequestPermissionsResult" +
                " requestCode = $requestCode, permissions = ${permissions.joinToString(prefix="[", postfix = "]")},  grantResults = ${grantResults.joinToString(prefix="[", postfix = "]")}")
        // The same delegation applies to permissions: super runs only when ActivityResultMgr does
        // not handle the result.
        if(!ActivityResultMgr.handleRequestPermissionsResult(this, requestCode, permissions, grantResults)){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        AppLogger.info(TAG, "onResume")
        super.onResume()
    }

    override fun onStart() {
        AppLogger.info(TAG, "onStart")
        super.onStart()

        // Only ConnectionAware activities take part: the current state is pushed at once, and
        // later NetStatusEvent values go through the same handleState.
        if (this is ConnectionAware) {
            handleState(NetworkUtils.isNetworkAvailable(this))

            EventBus.observe(NetStatusEvent::class).named("$TAG#BaseActivity#onStart")
                .bindLifecycle(lifecycle).subscribe {
                    handleState(it.isAvailable)
                }
        }

    }

    override fun onStop() {
        AppLogger.info(TAG, "onStop")
        super.onStop()
        // Logs are flushed each time the activity stops.
        XlogLogger.flush()
    }

    private fun onSingleMediaResult(uri: Uri?) {
        // A null URI means nothing was picked; the listener is not called, but it is still cleared
        // below.
        if (uri == null) {
            AppLogger.debug(TAG, "PhotoPicker No media selected")
        } else {
            AppLogger.debug(TAG, "PhotoPicker Selected URI: $uri")
            // MediaPicker.handleSelected runs before the caller's listener sees the same list.
            MediaPicker.handleSelected(this, listOf(uri))
            pendingResultListener?.onResult(listOf(uri))
        }
        pendingResultListener = null
    }

    private fun onMultipleMediaResult(uris: List<Uri>?) {
        // Both a null list and an empty list count as no selection.
        if (uris.isNullOrEmpty()) {
            AppLogger.debug(TAG, "PhotoPicker No media selected")
        } else {
            AppLogger.debug(TAG, "PhotoPicker Selected uris: $uris")
            MediaPicker.handleSelected(this, uris)
            pendingResultListener?.onResult(uris)
        }
        pendingResultListener = null
    }

    private fun handleState(value: Boolean?) {
        // A null value is ignored and leaves lastState unchanged.
        value ?: return
        if (this is ConnectionAware) {
            // Trace: the first value true, with lastState null, gives onConnectionChanged(true)
            // but no onConnected. Then false gives onConnectionChanged(false). Then true gives
            // both callbacks, and a repeated true gives neither.
            if (lastState != value) {
                onConnectionChanged(value)
            }
            if (value && lastState == false) {
                onConnected()
            }
        }
        // Recorded after the callbacks, so both comparisons above see the previous state.
        lastState = value
    }

    companion object
}
