/*
 * Keeps the process-wide application instance and context in a companion object, where appContext
 * reads and writes AppConfig.appContext. onCreate sets both first, and only in the main process
 * creates a lifecycle observer and a network monitor. Their callbacks go to two open hooks that
 * log and post events on EventBus. Companion queries for the current activity and the foreground
 * state go through the instance's observer, so they give null or false in other processes.
 * onTerminate tears down the observer, the monitor and the logger.
 */
package com.obrodex.stock.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.webkit.WebView
import app.bus.AppConfig
import app.bus.AppStatusEvent as AppLifecycleEvent
import app.bus.AppLifecycleMonitor as AppLifecycleObserver
import app.bus.EventBus
import app.bus.NetStatusEvent
import config.ConfigurationHelper
import app.log.AppLogger
import app.log.XlogLogger
import com.obrodex.stock.common.NetStatusMonitor
import com.obrodex.stock.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * 应用顶级Application。
 * 1. 保存应用实例与appContext
 * 2. 监听系统的网络变更
 * 3. 监听前后台的切换事件
 * 4. 在系统配置变更时,更新appContext
 */
abstract class BaseApplication : Application() {

    /**应用实例 */
    companion object {
        /**
         * lateinit, so reading it before onCreate throws UninitializedPropertyAccessException;
         * only this class can assign it.
         */
        @get:JvmName("instance")
        lateinit var instance: BaseApplication
            private set

        /**
         * Has no backing field: every read and write goes straight to AppConfig.appContext, and
         * the JvmName annotations give Java callers appContext() accessors.
         */
        @get:JvmName("appContext") @set:JvmName("appContext")
        var appContext: Context
            get() = AppConfig.appContext
            set(value) { AppConfig.appContext = value }

        fun getInstance(): BaseApplication = instance

        fun getAppContext(): Context = appContext

        fun setAppContext(context: Context) { appContext = context }

        /**
         * This property and the two functions below all resolve to getCurrentActivity.
         */
        @get:JvmName("currentActivityOrNull")
        val currentActivity: Activity? get() = getCurrentActivity()

        fun currentActivity(): Activity? = getCurrentActivity()

        fun topActivity(): Activity? = getCurrentActivity()

        /**
         * 获取当前前台活动的Activity，无法保证生命周期。
         */
        fun getCurrentActivity(): Activity? {
            // Null when lifecycleObserver was never created, which happens outside the main
            // process.
            return instance.lifecycleObserver?.getCurrentActivity()
        }

        /**
         * 判断当前应用是否在前台运行
         */
        fun isForeground(): Boolean {
            // A missing observer counts as not in the foreground.
            return instance.lifecycleObserver?.isResumed()?: false
        }
    }

    private var lifecycleObserver: AppLifecycleObserver? = null
    private var netStatusMonitor: NetStatusMonitor? = null
    /**
     * SupervisorJob keeps a failing child from cancelling the scope or its other children.
     */
    private val appScope: CoroutineScope = CoroutineScope(SupervisorJob())


    /**
     * hook method，在应用生命周期变更时发布事件
     */
    open fun onAppLifecycleChanged(initStartup: Boolean, foreground: Boolean) {
        AppLogger.info("BaseApplication", "AppLifecycle Change initStartup:$initStartup, foreground:$foreground")
        // Subclasses that override this hook need to call super to keep posting AppLifecycleEvent.
        EventBus.post(AppLifecycleEvent(initStartup, foreground))
    }

    /**
     * hook method,在网络发生变更时发布事件
     */
    open fun onNetStatusChanged(isNetAvailable: Boolean) {
        AppLogger.info("BaseApplication", "NetStatusChange:$isNetAvailable")
        // Activities implementing ConnectionAware receive this NetStatusEvent through their
        // onStart subscription.
        EventBus.post(NetStatusEvent(isNetAvailable))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // appContext is updated after super, so it is updated for the new configuration.
        super.onConfigurationChanged(newConfig)
        // 更新appContext的配置
        ConfigurationHelper.updateConfiguration(appContext)
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, so companion accessors work for code that runs later in
        // onCreate.
        instance = this
        appContext = this
        AppConfig.init(this)

        // The lifecycle observer and the network monitor exist only in the main process; elsewhere
        // both stay null.
        if (AppUtils.isMainProcess(this)) {
            lifecycleObserver = AppLifecycleObserver(this) { initStartup, foreground ->
                onAppLifecycleChanged(initStartup, foreground)
            }
            netStatusMonitor = NetStatusMonitor(this@BaseApplication) { isAvailable ->
                onNetStatusChanged(isAvailable)
            }

            // 在主进程中创建并立即销毁一次WebView
            try {
                // A failure while creating or destroying the WebView is logged and not rethrown,
                // so startup continues.
                val webView = WebView(this)
                webView.destroy()
            } catch (t: Throwable) {
                AppLogger.errorWithThrowable("BaseApplication","WebView destroy failed", t)
            }
        }

    }

    override fun onTerminate() {
        super.onTerminate()
        // Safe calls are used because both objects are null outside the main process.
        lifecycleObserver?.destroy()
        netStatusMonitor?.destroy()
        XlogLogger.destroy()
    }
}
