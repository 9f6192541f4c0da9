/*
 * Builds a developer settings screen whose switches read and write boolean flags in a "Settings"
 * preference store, plus dialogs for version, user, environment, channel, log and global-config
 * details. The companion object holds both the preference accessors and a tap counter that other
 * screens can drive, through onTitleTap and toggleDebugView, to reveal or hide a debug entry. The
 * activity binds current preference values to its switches on first content setup and again on
 * every resume. Its onClick routes by view id to dialogs or other debug screens, and reports every
 * click to analytics at the end.
 */
package com.obrodex.planner.module.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.bus.AppConfig
import app.bus.SharedPrefs
import app.log.AppLogger
import app.log.XlogLogger
import app.user.session.UserManager
import app.user.session.isSessionValid
import com.afollestad.materialdialogs.MaterialDialog
import com.obrodex.planner.R
import com.obrodex.planner.common.AppEnv as EnvConfig
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.common.UMengHelper
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.databinding.ActivityDebugBinding
import com.obrodex.planner.databinding.LayoutJsonViewBinding
import com.obrodex.planner.databinding.LayoutLogSwitchBinding
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.utils.AdIdStore
import com.obrodex.stock.utils.AppUtils
import com.obrodex.stock.utils.NetworkUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.analytics.SensorManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

// ActivityDebugBinding / LayoutLogSwitchBinding / LayoutJsonViewBinding under the names this screen uses
private val ActivityDebugBinding.b get() = secondHintItem
/**
 * Each single-letter property just forwards to a field of the generated binding, so later code
 * reads as getViewBinding().c and so on.
 */
private val ActivityDebugBinding.c get() = firstSwitchItem
private val ActivityDebugBinding.d get() = thirdHintItem
private val ActivityDebugBinding.f get() = secondSwitchItem
private val ActivityDebugBinding.g get() = thirdSwitchItem
private val ActivityDebugBinding.h get() = fifthHintItem
private val ActivityDebugBinding.i get() = fourthSwitchItem
private val ActivityDebugBinding.l get() = eighthHintItem
private val ActivityDebugBinding.n get() = fifthSwitchItem
private val ActivityDebugBinding.o get() = sixthSwitchItem
private val ActivityDebugBinding.q get() = tenthHintItem
private val ActivityDebugBinding.r get() = eleventhHintItem
private val ActivityDebugBinding.s get() = seventhSwitchItem
private val LayoutLogSwitchBinding.b get() = itemOne
private val LayoutLogSwitchBinding.c get() = itemTwo
private val LayoutLogSwitchBinding.d get() = itemThree
private val LayoutJsonViewBinding.b get() = recyclerView
/**
 * Returns the same binding instance that bindingLazy creates on first access.
 */
private fun DebugActivity.getViewBinding() = viewBinding

class DebugActivity : BaseActivity(), IViewBindingable<ActivityDebugBinding> {

    /**
     * The layout is inflated once, on first access, with the activity's own layoutInflater; the
     * lock keeps a second thread from inflating a second copy.
     */
    private val bindingLazy: Lazy<ActivityDebugBinding> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityDebugBinding.inflate(layoutInflater)
    }

    /** the log tag (BaseActivity.TAG) */
    internal val tag: String get() = TAG

    /**
     * Members here live in the companion, so the preference accessors and the tap-counting state
     * are shared process-wide by every caller, not per activity instance.
     */
    companion object DebugSettings {

        /**
         * The preference store is only opened on first use of any accessor below.
         */
        private val debugPrefsLazy: Lazy<SharedPrefs> = lazy { SharedPrefs("Settings") }

        /**
         * Timestamp in milliseconds of the last counted tap; 0 means no tap is being tracked.
         */
        private var lastClickTime: Long = 0L
        /**
         * Taps counted by toggleDebugView inside the current 10-second window; onTitleTap reads
         * this value but never increments it.
         */
        private var clickCount: Int = 0
        /**
         * Stage reached through onTitleTap, from 0 to 4; only stage 4 lets toggleDebugView flip
         * visibility.
         */
        private var unlockStage: Int = 0

        private val prefs: SharedPrefs
            get() = debugPrefsLazy.value

        /**
         * Debug builds show the debug entry by default; other builds hide it until the flag is
         * stored.
         */
        fun isDebugVisible(): Boolean { return prefs.getBooleanOr("debug_visible", AppConfig.isDebug) }
        fun setDebugVisible(v: Boolean) { prefs.putBoolean("debug_visible", v) }

        fun isWebDebuggable(): Boolean { return prefs.getBooleanOr("web_debuggable", AppConfig.isDebug) }
        fun setWebDebuggable(v: Boolean) { prefs.putBoolean("web_debuggable", v) }

        fun isPushMsgPopEnabled(): Boolean { return prefs.getBooleanOr("push_msg_pop_enable", false) }
        fun setPushMsgPopEnabled(v: Boolean) { prefs.putBoolean("push_msg_pop_enable", v) }

        fun isMournModeEnabled(): Boolean { return prefs.getBooleanOr("mourn_mode_enable", false) }
        fun setMournModeEnabled(v: Boolean) { prefs.putBoolean("mourn_mode_enable", v) }

        /**
         * Unlike the other flags, this one defaults to true when nothing is stored.
         */
        fun isForceVerifyCaptcha(): Boolean { return prefs.getBooleanOr("force_verify_captcha", true) }
        fun setForceVerifyCaptcha(v: Boolean) { prefs.putBoolean("force_verify_captcha", v) }

        /**
         * Defaults to on in release builds and off otherwise.
         */
        fun isGlobalSettingEnabled(): Boolean { return prefs.getBooleanOr("global_setting_enable", AppConfig.isRelease) }
        fun setGlobalSettingEnabled(v: Boolean) { prefs.putBoolean("global_setting_enable", v) }

        fun isGlobalDnsEnabled(): Boolean { return prefs.getBooleanOr("global_dns_enable", false) }
        fun setGlobalDnsEnabled(v: Boolean) { prefs.putBoolean("global_dns_enable", v) }

        /**
         * Falls back to "-1" when the platform lookup yields null; debug builds get a fixed ".31"
         * suffix, so "2.0" becomes "2.0.31".
         */
        fun getVersionName(): String {
            val base = AppUtils.getVersionName(BaseApplication.instance) ?: "-1"
            return try {
                if (AppConfig.isDebug) "${base}.31" else base
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * 已点击3次且距上次点击不超过10秒时进入下一阶段，否则重置点击次数和阶段
         */
        fun onTitleTap() {
            // Example: toggleDebugView three times (clickCount 3), then title taps each within 10
            // s of the previous one raise the stage 1, 2, 3, 4; a fifth such tap makes the stage
            // 5, which wipes all counters. Any title tap when clickCount is not 3, or after the
            // window has passed, drops the stage back to 0.
            if (clickCount == 3 && System.currentTimeMillis() - lastClickTime <= 10 * 1000) {
                unlockStage++
                if (unlockStage > 4) { // 超过4阶段重置
                    clickCount = 0
                    unlockStage = 0
                    lastClickTime = 0L
                } else {
                    // Restarting the window here means the next tap, of either kind, must also
                    // come within 10 s.
                    lastClickTime = System.currentTimeMillis()
                }
                return
            }
            // lastClickTime is left as it is on this path.
            clickCount = 0
            unlockStage = 0
        }

        /**
         * 切换调试页面显示状态
         * @return true表示状态已切换
         */
        fun toggleDebugView(debugView: View): Boolean {
            // 距上次点击超过10秒则重置点击次数和阶段
            val currentTime = System.currentTimeMillis()
            // A gap of more than 10 s since the last tap of either kind discards both the count
            // and the stage before this tap is counted.
            if (currentTime - lastClickTime > 10 * 1000) {
                clickCount = 0
                unlockStage = 0
            }

            clickCount++
            lastClickTime = currentTime

            // 处于第4阶段且点击满8次时切换
            if (unlockStage == 4 && clickCount == 8) {
                // Continuing the example from onTitleTap: at stage 4 the count goes 4, 5, 6, 7, 8,
                // and only the tap that lands exactly on 8 flips the stored flag. A ninth tap does
                // nothing until the window expires.
                setDebugVisible(!isDebugVisible())
                // The flag is read back after writing, so the view and the toast follow the stored
                // value.
                debugView.visibility = if (!isDebugVisible()) View.GONE else View.VISIBLE
                Tip.toastShort(if (isDebugVisible()) "调试页面已打开" else "调试页面已关闭")
                return true
            }
            return false
        }
    }

    /**
     * Every branch falls through to the analytics call at the end, including ids that match no
     * branch.
     */
    @SensorsDataInstrumented
    fun onClick(v: View) {
        when (v.id) {
            R.id.r4 -> {
                // The version dialog shows the same name that bindSettings shows in the version
                // row, including the debug suffix.
                val versionName = DebugSettings.getVersionName()
                val versionCode = AppUtils.getVersionCode(this)

                Tip.showDialog(
                    context = this,
                    title = "版本信息",
                    msg = """
                        当前版本:${versionName}
                        VersionCode:${versionCode}
                        编译模式:${AppConfig.buildModel}
                        编译时间:2026-02-05 10:10:25
                        安装渠道:${AppConfig.channelId}
                        apk渠道:${AppConfig.apkChannel}
                        ip位置:${GlobalSettingManager.settingText}
                        JenkinsBuildNum:31
                        GitBranch:release/v1.9.0
                        """.trimIndent(),
                    positiveText = null,
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                )
            }
            R.id.o4 -> {
                val userManager = UserManager.currentUser
                // The label depends on isSessionValid, while uin and session below are read even
                // for an invalid session and show as null when no user exists.
                val tag = if(isSessionValid(userManager)) "登录用户" else "未登录"
                val uin = userManager?.uin
                val session = userManager?.session
                val umDeviceToken = UMengHelper.deviceToken()
                val googleADID = AdIdStore.getGoogleAdId()
                val deviceId = AppUtils.getDeviceUniqueId(this)
                val scDistinctId = SensorManager.getDistinctId()
                var userText = """
                    用户类型: $tag
                    uin: $uin
                    session: $session
                    umDeviceToken: $umDeviceToken
                    googleADID: $googleADID
                    deviceId: $deviceId
                    scDistinctId: $scDistinctId
                    """.trimIndent()
                // The copy action puts the same text shown in the dialog on the clipboard, and the
                // text stays selectable so parts can be copied by hand.
                Tip.showDialog(this, "用户信息", userText,
                    positiveText = "复制用户信息",
                    positiveAction = {
                        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText(null, userText)
                        clipboard.setPrimaryClip(clip);
                        Tip.toastShort("已复制用户信息到剪贴板")
                    },
                    negativeText = getString(R.string.j1),
                    textSelectable = true,
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                )
            }
            R.id.L -> {
                // The domains are read from GlobalSettingManager at the moment of the click, so
                // they reflect the last loaded setting.
                val env = EnvConfig.getEnv()
                val networkType = NetworkUtils.networkType(this)
                val userDomain = GlobalSettingManager.userServer.url
                val cmsDomain = GlobalSettingManager.pubServer.url
                val webDomain = GlobalSettingManager.webServer.url
                val fhWebDomain = GlobalSettingManager.fhWebServer.url
                Tip.showDialog(this, "连接环境信息", "当前环境: $env" +
                        "\n网络类型: $networkType" +
                        "\n\n域名地址" +
                        "\n用户: $userDomain" +
                        "\nCMS: $cmsDomain" +
                        "\nWeb: $webDomain" +
                        "\nfhWen: $fhWebDomain",
                    positiveText = if (AppConfig.isRelease) "确定" else "切换环境",
                    positiveAction = {
                        // 只在非正式环境包中显示
                        if (AppConfig.isRelease) return@showDialog
                        val oldEnv = EnvConfig.getEnv()
                        val envList = listOf(EnvConfig.labelOf("dev"), EnvConfig.labelOf("sit"), EnvConfig.labelOf("uat"))
                        Tip.showListDialog(this, "切换环境", envList) { _, _, position, _ ->
                            val newEnv = when(position) {
                                // The list order must stay aligned with these positions: labels at
                                // 0, 1, 2 map to the codes dev, sit, uat, and any other position
                                // changes nothing.
                                0 -> "dev"
                                1 -> "sit"
                                2 -> "uat"
                                else -> return@showListDialog
                            }
                            EnvConfig.setEnv(newEnv)

                            // 如果环境变了，执行重启处理
                            if (EnvConfig.getEnv() != oldEnv) {
                                // The settings are reloaded before the restart prompt, and the
                                // prompt runs in a fresh MainScope that is not tied to this
                                // activity's lifecycle.
                                GlobalSettingManager.reloadSetting()
                                MainScope().launch {
                                    restartPromptTask(this@DebugActivity)
                                }
                            }
                        }
                    }, negativeText ="取消", textSelectable = true, gravity = Gravity.START
                )
            }
            R.id.v0 -> {
                // Shows the JSON only when the current environment has a global setting.
                showGlobalConfigDialog()
            }
            R.id.p1 -> {
                chooseLogFile()
            }
            R.id.C0 -> {
                val intent = Intent(this, WebDebugActivity::class.java)
                startActivity(intent)
            }
            R.id.D -> {
                showChannelDialog()
            }
            R.id.x0 -> {
                val intent = Intent(this, GotoDebugActivity::class.java)
                startActivity(intent)
            }
            R.id.c0 -> {
                val intent = Intent(this, DnsParserActivity::class.java)
                startActivity(intent)
            }
            // The target is started by class name, so when it cannot be resolved the thrown error
            // is swallowed and the tap does nothing.
            R.id.U -> {
                try {
                    val intent = Intent()
                    intent.setClassName(this, "com.obrodex.planner.debug.DevTestActivity")
                    startActivity(intent)
                } catch (e: Throwable) {
                    // Ignore
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override val viewBinding: ActivityDebugBinding
        get() = bindingLazy.value

    /**
     * Only logs the restore; the switches are refilled from preferences in onResume instead.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        AppLogger.verbose(tag, "onRestoreInstanceState")
    }

    override fun onResume() {
        AppLogger.verbose(tag, "onResume $this")
        // Rebinding on each resume makes the switches reflect flags that may have changed
        // elsewhere, such as through toggleDebugView, while the screen was away.
        super.onResume()

        bindSettings()
    }

    override fun afterInitContentView() {
        super.afterInitContentView()
        // Hands this activity to the layout binding, which is how layout-declared clicks can reach
        // onClick.
        getViewBinding().setViewModel(this)
        bindSettings()
    }

    private fun bindSettings() {
        AppLogger.verbose(tag, "initView ${getViewBinding()}")


        // Each switch is given its stored value before its listener is attached in this pass.
        getViewBinding().c.setChecked(DebugSettings.isDebugVisible())
        getViewBinding().c.setOnCheckedChangeListener { isChecked ->
            if (isChecked == false) {
                // Turning the switch off does not write the flag here; that is left to the action
                // run when the dialog is confirmed. A null value falls into the else branch and
                // stores true.
                Tip.showDialog(this, "关闭确认", "确定要关闭调试开关吗？", "确定", CloseDebugPageAction(this), "取消")
            } else {
                DebugSettings.setDebugVisible(true)
            }
            AppLogger.verbose(tag, "isDebugVisible=${DebugSettings.isDebugVisible()}")
        }

        getViewBinding().s.setChecked(DebugSettings.isWebDebuggable())
        // A null value from the switch is stored as false, here and in the other "== true"
        // listeners.
        getViewBinding().s.setOnCheckedChangeListener { isChecked -> DebugSettings.setWebDebuggable(isChecked == true) }

        getViewBinding().g.setChecked(DebugSettings.isGlobalDnsEnabled())
        getViewBinding().g.setOnCheckedChangeListener { isChecked -> DebugSettings.setGlobalDnsEnabled(isChecked == true) }

        val userManager = UserManager.currentUser
        // When there is no current user, the safe call yields null and toString() turns it into
        // the text "null".
        getViewBinding().q.setHintText(userManager?.uin.toString())

        val versionName = DebugSettings.getVersionName()
        getViewBinding().r.setHintText(versionName)

        getViewBinding().l.setOnClickListener { view ->
            showLogSwitchDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        getViewBinding().n.setChecked(DebugSettings.isMournModeEnabled())
        getViewBinding().n.setOnCheckedChangeListener { isChecked ->
            DebugSettings.setMournModeEnabled(isChecked == true)


            // The restart prompt appears on every change, both on and off, after the new value is
            // already stored.
            Tip.showDialog(this, "重新启动提示", "启用哀悼模式需要下次运行生效，即将结束运行，点击重启App!", positiveAction = RestartAppAction(this))
        }

        getViewBinding().i.setChecked(DebugSettings.isGlobalSettingEnabled())
        getViewBinding().i.setOnCheckedChangeListener { isChecked ->
            DebugSettings.setGlobalSettingEnabled(isChecked!!)


            Tip.showDialog(this, "重新启动提示", "修改全局配置需要下次运行生效，即将结束运行，点击重启App!", positiveAction = RestartAppFromButtonAction(this))
        }

        getViewBinding().o.setChecked(DebugSettings.isPushMsgPopEnabled())
        getViewBinding().o.setOnCheckedChangeListener { isChecked -> DebugSettings.setPushMsgPopEnabled(isChecked == true) }

        getViewBinding().f.setChecked(DebugSettings.isForceVerifyCaptcha())
        getViewBinding().f.setOnCheckedChangeListener { isChecked -> DebugSettings.setForceVerifyCaptcha(isChecked == true) }

        getViewBinding().b.setHintText(EnvConfig.getEnv())

        val globalConfigJson = FeatureSwitch.getGlobalSetting(EnvConfig.getEnv())
        // Hidden when the current environment has no global setting, matching the empty case in
        // showGlobalConfigDialog.
        getViewBinding().h.visibility = if (globalConfigJson.isEmpty()) View.GONE else View.VISIBLE

        // This row is hidden on every bind.
        getViewBinding().d.visibility = View.GONE
    }

    private fun showLogSwitchDialog() {
        val logBinding = LayoutLogSwitchBinding.inflate(LayoutInflater.from(this))

        logBinding.b.setChecked(AppConfig.isLogOpen)
        logBinding.c.setChecked(AppConfig.isNetworkLogOpen)
        // The network and sensor switches are shown only if the master log switch is on when the
        // dialog opens.
        logBinding.c.visibility = if (AppConfig.isLogOpen) View.VISIBLE else View.GONE
        logBinding.d.setChecked(AppConfig.isSensorLogOpen)
        logBinding.d.visibility = if (AppConfig.isLogOpen) View.VISIBLE else View.GONE

        // 切换功能日志开关
        logBinding.b.setOnCheckedChangeListener(LogSwitchToggleListener(logBinding, this))

        // 切换网络日志开关
        logBinding.c.setOnCheckedChangeListener { isChecked ->
            AppConfig.isNetworkLogOpen = isChecked == true
            // Takes effect immediately by writing AppConfig; null is treated as off.
            AppLogger.info(tag, "switchLogNetworkOpen=${AppConfig.isNetworkLogOpen}")
        }

        // 切换神策日志开关
        logBinding.d.setOnCheckedChangeListener { isChecked ->
            isChecked?.let {
                // A null value leaves the setting unchanged.
                AppConfig.isSensorLogOpen = it
                AppLogger.info(tag, "switchLogSensorOpen=${AppConfig.isSensorLogOpen}")
                Tip.toastShort("切换神策日志开关需要重启应用才能生效")
            }
        }

        // The dialog shows the inflated switches and adds no buttons of its own.
        MaterialDialog.Builder(this)
            .customView(logBinding.root, false).show()
    }

    private fun showChannelDialog() {
        Tip.showDialog(this, "渠道信息", "当前渠道: ${AppConfig.channelId}",
            positiveText = if (AppConfig.isRelease) "确定" else "切换渠道",
            positiveAction = {
                // 只在非正式环境包中显示
                if (AppConfig.isRelease) return@showDialog
                val channelList = listOf("官方渠道: fhzq", "GooglePlay: googleplay"
                    , "小米市场: xiaomi", "华为市场: huawei", "Oppo市场: oppo"
                    , "Vivo市场: vivo", "魅族市场: meizu", "三星市场: samsung"
                    , "腾讯应用宝: yyb", "百度商店: baidu", "阿里商店: ali", "360商店: 360");
                Tip.showListDialog(this, "切换渠道", channelList) { _, _, _, text ->
                    val channel = text.split(":")[1].trim()
                    // The new channel is written straight into the ad-id store's preferences, then
                    // a restart is offered.
                    AdIdStore.getPrefs().putString("key_channel_id", channel)

                    Tip.showDialog(this, "重新启动提示", "App渠道已改变，即将结束运行，点击重启App!", positiveAction = RestartAppFromMenuAction(this))
                }
            }, negativeText ="取消", textSelectable = true, gravity = Gravity.START
        )
    }

    private fun chooseLogFile() {
        val folder = File(XlogLogger.getLogPath())
        // listFiles returns null when the path is not a readable directory, which is treated the
        // same as an empty folder.
        val files = folder.listFiles()
        if (files == null || files.isEmpty()) {
            Tip.toastShort("日志为空")
            return
        }
        if (files.size == 1) {
            // A single log file is uploaded without asking.
            uploadLogFile(files[0])
        } else {
            val logList = files.map { logFile -> logFile.name }
            // Names are mapped in array order, so the chosen position indexes the same file in
            // files.
            Tip.showChoiceDialog(this, "选择要上传的日志文件", logList) { _, _, position, _ ->
                uploadLogFile(files[position])
            }
        }
    }

    private fun uploadLogFile(logFile: File) {
        // 检查用户是否已登录
        if (!UserManager.isUserLoggedIn) {
            Tip.toastShort("日志上传需要登录后使用")
            return
        }

        Tip.showDefaultLoadingDialog(this)

        // The loading dialog closes only after uploadLogTask returns inside the activity's
        // lifecycleScope.
        lifecycleScope.launch {
            uploadLogTask(logFile, this@DebugActivity)
            Tip.closeDefaultLoadingDialog(this@DebugActivity)
        }
    }

    private fun showGlobalConfigDialog() {
        // runCatching swells no result: any exception while reading, inflating or binding the JSON
        // is dropped and no dialog appears.
        runCatching {
            // 获取全局配置
            val jsonStr = FeatureSwitch.getGlobalSetting(EnvConfig.getEnv())
            if (jsonStr.isEmpty()) {
                Tip.toastShort("全局配置参数为空")
                // Because runCatching is inline, this return leaves showGlobalConfigDialog itself.
                return
            }

            val jsonView = LayoutJsonViewBinding.inflate(LayoutInflater.from(this))
            // The raw JSON string is handed to the recycler view, which renders it.
            jsonView.b.bindJson(jsonStr)
            MaterialDialog.Builder(this).customView(jsonView.root, false).show()
        }

    }

}
