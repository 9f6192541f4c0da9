/*
 * Runs application startup. onCreate registers the security provider in every process; only the
 * main process then injects the HTTP engine, sends LogRouter output to AppLogger, tracks
 * activities and starts ThirdPartyHelper. initSdk is called here only if the user agreement is
 * already accepted. It starts Bugly and the UMeng pre-init in every process. In the main process
 * it then sets up the ad ID, refresh-widget defaults, common init, sensors, Jiguang, error
 * logging, the notification channel and the crash and ANR handlers, and it ends with the UMeng
 * init. Bugly, Jiguang, sensor and ad-ID work run inside runCatching, so their failures don't stop
 * startup. Foregrounding installs a pending APK, and configuration changes rewrap appContext.
 */
package com.obrodex.planner.enter

import android.content.res.Configuration
import app.bus.AppConfig
import app.bus.ConsentChecker
import app.bus.EventBus
import app.bus.SingleManager
import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.obrodex.planner.R
import com.obrodex.planner.common.CommonInitializer
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.common.GoogleAdIdProvider
import com.obrodex.planner.common.UMengHelper
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.common.http.HttpEngineReal
import com.obrodex.planner.module.cms.upgrade_management.UpgradeHelper
import com.obrodex.safety.SafeUtils
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.common.SkinManager
import com.obrodex.stock.common.http.HttpClientFactory
import com.obrodex.stock.network_log.NetworkErrorLog
import com.obrodex.stock.utils.ActivityTracker
import com.obrodex.stock.utils.AdIdStore
import com.obrodex.stock.utils.AppUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import errorlog.ErrorLogConfig
import app.image.NotificationUtils
import app.image.ThirdPartyHelper
import app.image.logWithLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.AppLogger
import ui.view.LogRouter
import ui.view.LogSink
import anr.AnrReporter
import app.analytics.SensorManager
import app.bus.CrashHandler
import app.analytics.UserProfileSource
import app.user.session.UserManager
import app.user.session.UserUpdateEvent

open class FHApplication : BaseApplication() {
    private val TAG = "FHApplication"

    override fun onCreate() {
        super.onCreate()
        AppLogger.debug(TAG, "onCreate ${AppUtils.getCurrentProcessName(this)}")
        val timeStart = System.currentTimeMillis()
        // Any exception from registration is swallowed, so startup continues without it.
        runCatching { SafeUtils.registerProvider() } // 注册安全 Provider
        // Secondary processes skip engine injection, log routing, activity tracking and
        // ThirdPartyHelper.
        if (AppUtils.isMainProcess(this)) {
            // Registers HttpEngineReal for the HttpClientFactory type in SingleManager and logs
            // the returned instance.
            SingleManager.createInstance(HttpClientFactory::class.java, HttpEngineReal::class.java, true).also {
                AppLogger.debug(TAG, "HttpEngine inject $it")
            }
            // Forwards each LogRouter call to AppLogger, keeping its numeric level, tag and
            // message unchanged.
            LogRouter.setLogger(object : LogSink {
                override fun log(level: Int, tag: String, message: String) {
                    AppLogger.logWithLevel(
                        level, tag, message
                    )
                }
            })
            ActivityTracker.register(this)
            // Runs before the agreement check below, so ThirdPartyHelper starts even when initSdk
            // is skipped.
            initAnalytics()
        }
        // This check runs in every process, unlike the block above.
        if (FeatureSwitch.isUserAgreementAgreed()) {
            initSdk()
        }
        // Logs the elapsed time: a start at 1000 and an end at 1250 logs "take 250ms".
        AppLogger.debug(TAG, "onCreate ${AppUtils.getCurrentProcessName(this)} take ${System.currentTimeMillis() - timeStart}ms")
    }

    override fun onAppLifecycleChanged(initStartup: Boolean, foreground: Boolean) {
        super.onAppLifecycleChanged(initStartup, foreground)
        // Background transitions do nothing here; each move to the foreground asks UpgradeHelper
        // to install its pending APK.
        if (foreground) {
            UpgradeHelper.getInstance().installPendingApk()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLogger.debug(TAG, "onConfigurationChanged;newUIMode=${newConfig.uiMode}")

        // 用新配置重新包装全局 context
        appContext = SkinManager.wrapContext(appContext)
    }

    /**
     * UMeng preInit runs before, and UMeng init after, the main-process block in every process;
     * Bugly comes first so that crashes in later steps can be reported.
     */
    fun initSdk() {
        AppLogger.debug(TAG, "initSdk")
        initBugly()
        UMengHelper.preInit(this)

        if (AppUtils.isMainProcess(this)) {
            fetchGoogleAdId()
            initRefresh()
            CommonInitializer.init()
            initSensor()
            initJiguangSdk()
            //注册网络失败日志
            NetworkErrorLog.init(ErrorLogConfig())
            //初始化通知渠道
            NotificationUtils.createNotificationChannel(this)
            CrashHandler.getInstance().install()
            AnrReporter.init()
        }
        UMengHelper.init(this)
    }

    /**
     * Applies only to Google Play channel builds. A stored non-empty ID is just logged; otherwise
     * the ID is fetched in the background and stored only if non-empty. Fetch errors are
     * swallowed, and the stored value stays empty, so a later call tries again.
     */
    private fun fetchGoogleAdId() {
        if (!ConsentChecker.isGooglePlayChannel(AppConfig.apkChannel)) {
            return
        }
        val adId = AdIdStore.getGoogleAdId()
        if (adId.isNullOrEmpty()) {
            // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, off the calling
            // thread, and the job is tied to no lifecycle.
            GlobalScope.launch {
                runCatching {
                    val adId = GoogleAdIdProvider.getAdId(this@FHApplication)
                    if (!adId.isNullOrEmpty()) {
                        AppLogger.debug(TAG, "Google AD_ID Get: $adId")
                        AdIdStore.setGoogleAdId(adId)
                    }
                }
            }
        } else {
            AppLogger.debug(TAG, "Google AD_ID Record: $adId")
        }
    }

    /**
     * Any exception in the setup is logged rather than rethrown, and the elapsed time is logged
     * either way.
     */
    private fun initBugly() {
        AppLogger.debug(TAG, "initBugly")
        val timeStart = System.currentTimeMillis()
        runCatching {
            // 获取当前package name
            val context = applicationContext
            val packageName = context.packageName

            // 获取当前进程名
            val processName = AppUtils.getCurrentProcessName(this)

            // 设置是否为上报进程
            val strategy = CrashReport.UserStrategy(context)
            // Reports upload only from the process whose name equals the package name, or whose
            // name is unknown; a process named "pkg:push" does not upload.
            strategy.setUploadProcess(processName == null || processName == packageName)

            // 设置设备唯一ID
            val deviceUniqueId = AppUtils.getDeviceUniqueId(this)
            strategy.setDeviceID(deviceUniqueId)

            // 初始化Bugly
            if (AppConfig.isRelease) {
                // 正式版本
                CrashReport.initCrashReport(context, "BUGLY_RELEASE_APP_ID", false, strategy)
                // Release builds pass false as the debug flag and clear the development-device
                // mark; other builds pass true for both.
                CrashReport.setIsDevelopmentDevice(this, false)
            } else {
                // 开发版本
                CrashReport.initCrashReport(context, "BUGLY_DEBUG_APP_ID", true, strategy)
                CrashReport.setIsDevelopmentDevice(this, true)
            }

            // 设置渠道
            CrashReport.setAppChannel(this, AppConfig.channelId)

            // 设置userId
            if (AppUtils.isMainProcess(this)) {
                // The user ID is set only in the main process and is null when no user is logged
                // in.
                val loginUser = UserManager.currentUser
                CrashReport.setUserId(this, loginUser?.uin?.toString())
            }
        }.onFailure { AppLogger.errorWithThrowable(TAG, "Bugly init failed", it) }
        AppLogger.info(TAG, "initBugly take ${System.currentTimeMillis() - timeStart}ms")
    }

    /**
     * Enables collection, sets debug mode from the build type, then starts verification with a
     * 10000 timeout. Its callback pre-fetches the phone number with the same timeout, but only if
     * verification is available on the device. The logged time covers only the synchronous calls,
     * not the callbacks.
     */
    private fun initJiguangSdk() {
        AppLogger.debug(TAG, "initJiguangSdk")
        val timeStart = System.currentTimeMillis()
        runCatching {
            JCollectionAuth.setAuth(this, true)
            //极光Debug模式
            JVerificationInterface.setDebugMode(AppConfig.isDebug())
            // 初始化极光SDK，结果在回调中返回
            JVerificationInterface.init(this, 10000) { code, msg ->
                AppLogger.debug(TAG, "JVerificationInterface.init code = ${code}, msg=${msg}")
                if (JVerificationInterface.checkVerifyEnable(this)) {
                    // 预取号
                    JVerificationInterface.preLogin(this, 10000) { code, msg, json ->
                        AppLogger.verbose(TAG, "极光认证预取手机号： code:$code, result:$msg, var3:$json")
                    }
                }
            }
        }.onFailure { AppLogger.errorWithThrowable(TAG, "Jiguang init failed", it) }
        AppLogger.info(TAG, "initJiguangSdk take--->${System.currentTimeMillis() - timeStart}ms")
    }

    /**
     * Sets static label strings on the header and footer classes and installs global defaults, so
     * it affects only refresh layouts created after it runs. Loading and refreshing share one
     * string, the header and footer failure labels share another, and both finish labels share a
     * third.
     */
    private fun initRefresh() {
        AppLogger.debug(TAG, "initRefresh")
        ClassicsHeader.REFRESH_HEADER_PULLING = appContext.getString(R.string.M1)
        ClassicsHeader.REFRESH_HEADER_LOADING = appContext.getString(R.string.O1)
        ClassicsHeader.REFRESH_HEADER_REFRESHING = appContext.getString(R.string.O1)
        ClassicsHeader.REFRESH_HEADER_RELEASE = appContext.getString(R.string.P1)
        ClassicsHeader.REFRESH_HEADER_FAILED = appContext.getString(R.string.H0)
        ClassicsHeader.REFRESH_HEADER_FINISH = appContext.getString(R.string.I0)
        ClassicsFooter.REFRESH_FOOTER_LOADING = appContext.getString(R.string.J0)
        ClassicsFooter.REFRESH_FOOTER_FINISH = appContext.getString(R.string.I0)
        ClassicsFooter.REFRESH_FOOTER_NOTHING = appContext.getString(R.string.f1)
        ClassicsFooter.REFRESH_FOOTER_FAILED = appContext.getString(R.string.H0)

        // 设置全局默认配置
        SmartRefreshLayout.setDefaultRefreshInitializer { context, layout ->
            layout.setEnableLoadMore(false)
        }
        // The default header hides the last-updated time.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            ClassicsHeader(context).setEnableLastTime(false)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context)
        }
    }

    private fun initSensor() {
        AppLogger.debug(TAG, "initSensor")
        val timeStart = System.currentTimeMillis()
        runCatching {
            // A missing sensor server URL is passed as an empty string rather than null.
            SensorManager.init(
                context = this,
                serverUrl = GlobalSettingManager.sensorServer.url ?: ""
            )
            SensorManager.registerAppProperties()
            SensorManager.trackInstall()
            // Each getter reads UserManager on every access, so the analytics SDK always sees the
            // current user; when logged out, uin is null and the phone and area code are empty
            // strings.
            SensorManager.registerUserProvider(object : UserProfileSource {
                override val uin: Long? get() {
                    return UserManager.currentUser?.uin
                }

                override val phoneNum: String get() {
                    return UserManager.currentUser?.phone ?: ""
                }

                override val areaCode: String get() {
                    return UserManager.currentUser?.areaCode ?: ""
                }
            })
            // Logs in with the current uin at startup, which is null when nobody is logged in.
            SensorManager.login(
                UserManager.currentUser?.uin
            )

            // Calls login again on the main thread for each user update flagged as a login event;
            // other updates are ignored.
            EventBus.observe(UserUpdateEvent::class)
                .dispatchOn(Dispatchers.Main)
                .subscribe {
                    if (it.isLoginEvent)
                        SensorManager.login(
                            UserManager.currentUser?.uin
                        )
                }
        }.onFailure {
            AppLogger.errorWithThrowable(TAG, "initSensor failed", it)
        }
        AppLogger.debug(TAG, "initSensor take ${System.currentTimeMillis() - timeStart}ms")
    }

    private fun initAnalytics() {
        ThirdPartyHelper.initSdk(this)
    }
}
