/*
 * Serves as the entry screen, deciding once per creation whether to initialise the app and where
 * to send the user. onCreate launches a coroutine on a MainScope owned by this activity. If the
 * user agreement flag is stored, initialisation, navigation, analytics setup, settings loading and
 * the login check run at once. Otherwise, after 100 ms, it asks whether an earlier version
 * recorded privacy acceptance; if so, it stores the flag, initialises the SDKs and runs the same
 * steps.
 */
package com.obrodex.planner.enter.activity

import android.os.Bundle
import app.analytics.SensorManager
import app.analytics.pageTitle
import app.analytics.TrackingPage
import app.user.session.UserManager
import com.obrodex.planner.common.CommonInitializer
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.common.UMengHelper
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.enter.FHApplication
import com.obrodex.planner.module.cms.upgrade_management.UpgradeHelper
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.stock.base.BaseApplication
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Launcher Activity（启动页）
 *
 * 检查隐私协议同意状态，完成初始化后根据登录状态跳转：
 * - 已有有效用户 → [UserUtils.navigateAfterLogin]
 * - 否则 → [UserUtils.loginClick]
 */
class LauncherActivity : Hilt_LauncherActivity(), TrackingPage {

    /**
     * Scope owned by this activity instead of lifecycleScope; it has to be cancelled explicitly in
     * onDestroy.
     */
    private val launchScope = MainScope()

    private fun checkLoginAndNavigate() {

        // Routes a valid user to the post-login destination and anyone else to login; the upgrade
        // check below runs in both cases.
        if (UserManager.hasValidUser()) {
            UserUtils.navigateAfterLogin(this)
        } else {
            UserUtils.loginClick(this, true)
        }

        // 检测 APP 更新
        UpgradeHelper.getInstance().checkAppUpgrade()
    }

    override fun getTrackProperties(): JSONObject {
        return SensorManager.create(
        ).pageTitle(
            "启动页"
        ).toJson()
    }

    /**
     * 已同意隐私协议时直接初始化并跳转；否则延迟后查询旧版本是否已同意隐私协议，同意后再初始化并跳转。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        launchScope.launch {
            if (FeatureSwitch.isUserAgreementAgreed()) {
                // On this path CommonInitializer runs before navigation, while UMeng init,
                // settings loading and the login check run after it.
                CommonInitializer.initialize()
                checkLoginAndNavigate()
                UMengHelper.initUMeng(applicationContext)
                GlobalSettingManager.ensureSettingLoaded()
                UserUtils.checkLogin()
                return@launch
            }
            // 本地无隐私同意标识，查询旧版本是否已同意
            delay(100)
            // The result arrives in a callback, so the launch coroutine has already finished when
            // it runs and is not covered by the scope's cancellation.
            UserUtils.hasAcceptedPrivacyInPreviousVersion(this@LauncherActivity) { accepted ->
                if (accepted && !isDestroyed) {
                    // Storing the flag sends the next launch down the direct path above.
                    FeatureSwitch.setUserAgreementAgreed(true)
                    (BaseApplication.getInstance() as FHApplication).initSdk()
                    UMengHelper.initUMeng(applicationContext)
                    checkLoginAndNavigate()
                    GlobalSettingManager.ensureSettingLoaded()
                    UserUtils.checkLogin()
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels pending launch work such as the 100 ms delay, so no initialisation or navigation
        // starts after destruction.
        launchScope.cancel()
        super.onDestroy()
    }
}
