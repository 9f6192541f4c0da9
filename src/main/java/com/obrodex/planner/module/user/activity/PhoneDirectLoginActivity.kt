package com.obrodex.planner.module.user.activity

import app.user.session.UserManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean
import com.obrodex.planner.R
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.common.http.isSuccess
import com.obrodex.stock.utils.ActivityUtils
import com.obrodex.stock.utils.AppUtils
import toolkit.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.AppLogger
import org.json.JSONObject
import app.analytics.TrackingEvent
import app.analytics.withErrorCode
import app.analytics.withErrorMessage
import app.analytics.withLoginMethod
import app.analytics.withPageName
import app.analytics.withSuccess
import app.analytics.withUserId
import app.image.ActivityTransitions
import app.image.ResourceHelper
import app.net.ApiRequestHelper
import android.widget.Toast

/**
 * 一键登录界面
 */
class PhoneDirectLoginActivity : BaseActivity() {
    private val gotoMainPage by lazy { intent.getBooleanExtra("key_goto_main_page", false) }
    /**
     * Screen height in dp, set in onCreate; stays 0 until then.
     */
    private var actualHeight = 0f
    /**
     * Ratio of the screen height to a reference height of 812 dp. It scales every vertical offset
     * on the authorization page, e.g. a 731 dp screen gives 0.9, so the logo's 80 dp offset
     * becomes 72. It stays 1 if read before onCreate runs.
     */
    private var screenRatio = 1f

    /**
     * Builds the look of the SDK authorization page. It reads screenRatio, so it must run after
     * onCreate has computed it. Widths are converted from px to dp because the builder's sizes and
     * offsets here are plain dp integers.
     */
    private fun buildVerifyUIConfig(activity: Activity): JVerifyUIConfig {
        val screenWidth = ActivityUtils.px2dp(ActivityUtils.getScreenWidth(activity)).toInt()
        val logBtnOffsetX: Int = ActivityUtils.px2dp(activity.resources.getDimension(R.dimen.a)).toInt()
        val logBtnMarginRight: Int = ActivityUtils.px2dp(activity.resources.getDimension(R.dimen.b)).toInt()

        // Each privacy entry has a display name, a page URL and a connector string. The URL
        // carries the current time as fragment parameter t and the app language as langType.
        // Because t is rebuilt on every call, each build of the page gets fresh links.
        val privacyBeanList: MutableList<PrivacyBean> = ArrayList()
        privacyBeanList.add(
            PrivacyBean(
                ResourceHelper.getString(R.string.y2),
                ApiRequestHelper.createBuilderForPath("/financialAdvisor/builderPage.html#/?key=USERSERVICE")
                    .addFragmentParam("t", System.currentTimeMillis().toString())
                    .addFragmentParam("langType", AppUtils.getLanguage())
                    .build(),
                " " + ResourceHelper.getString(R.string.l) + " "
            )
        )
        // The second entry uses "、" as its connector, while the first wraps R.string.l in spaces.
        privacyBeanList.add(
            PrivacyBean(
                ResourceHelper.getString(R.string.K1),
                ApiRequestHelper.createBuilderForPath("/financialAdvisor/builderPage.html#/?key=PRIVACY")
                    .addFragmentParam("t", System.currentTimeMillis().toString())
                    .addFragmentParam("langType", AppUtils.getLanguage())
                    .build(),
                "、"
            )
        )

        // An extra text view laid over the authorization page. Tapping it opens the regular login
        // page through openLoginPage.
        val forgetPasswordText = TextView(activity)
        forgetPasswordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        forgetPasswordText.setPadding(
            ActivityUtils.dp2px(8.0f),
            ActivityUtils.dp2px(8.0f),
            ActivityUtils.dp2px(8.0f),
            ActivityUtils.dp2px(8.0f)
        )
        forgetPasswordText.setTextColor(ResourceHelper.getColor(R.color.k))
        forgetPasswordText.setText(R.string.t2)
        val forgetLayoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        forgetLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        forgetLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // The offset is 526 dp scaled by screenRatio, which places the text below the login button
        // at 458 dp times the ratio.
        forgetLayoutParams.topMargin = ActivityUtils.dp2px(526 * screenRatio)
        forgetPasswordText.setLayoutParams(forgetLayoutParams)

        // Vertical offsets are all scaled by screenRatio so the elements keep their order on any
        // screen height: logo at 80, number at 322, privacy text at 406, button at 458 and the
        // custom text at 526. The number field's X is half the screen width minus 80, so on a 375
        // dp screen it starts at 107.
        val builder: JVerifyUIConfig.Builder = JVerifyUIConfig.Builder()

            .setNavColor(ResourceHelper.getColor(R.color.c))
            .setNavText("")
            .setNavReturnImgPath("jg_icon_navigation_close")
            .setPrivacyText(
                ResourceHelper.getString(R.string.I2),
                ResourceHelper.getString(R.string.J2)
            )
            .setNavReturnBtnOffsetX(13)
            .setLogoImgPath("jg_logo_with_name")
            .setLogoWidth(257)
            .setLogoHeight(100)
            .setLogoHidden(false)
            .setLogoOffsetY((80 * screenRatio).toInt())//控制图标的y距离。
            .setNumberColor(ResourceHelper.getColor(R.color.k))
            .setNumberSize(26f)
            .setNumberFieldHeight(34)
            .setNumberTextBold(true)//号码字段是否为粗体。
            .setNumFieldOffsetY((322 * screenRatio).toInt())//控制电话的y值。
            .setNumFieldOffsetX(ActivityUtils.px2dp(ActivityUtils.getScreenWidth(activity)).div(2).toInt()-80)//控制phone的X值。
            .setSloganHidden(true)
            .setLogBtnText(ResourceHelper.getString(R.string.G1))
            .setLogBtnTextColor(ResourceHelper.getColor(R.color.u))
            .setLogBtnImgPath("jg_shape_login_btn_solid_normal")
            .setLogBtnHeight(44)
            .setLogBtnWidth(screenWidth - logBtnOffsetX - logBtnMarginRight)
            .setLogBtnOffsetX(logBtnOffsetX)//控制X的偏移量。
            .setLogBtnOffsetY((458 * screenRatio).toInt())
            .setLogBtnTextSize(16)
            .addCustomView(forgetPasswordText, true) { context, view -> openLoginPage(activity, this, context, view) }

            .setAppPrivacyColor(ResourceHelper.getColor(R.color.m), ResourceHelper.getColor(R.color.w))
            .setPrivacyOffsetX(20)
            .setPrivacyTopOffsetY(((406 * screenRatio).toInt()))
            .setUncheckedImgPath("jg_icon_agreement_normal_wide")
            .setCheckedImgPath("jg_icon_agreement_select_wide")
            .setPrivacyCheckboxSize(24)
            .setPrivacyTextSize(12)
            .setPrivacyCheckboxMargin(0, 1, 0, 0)
            .setPrivacyNameAndUrlBeanList(privacyBeanList)
            .enableHintToast(true, Toast.makeText(activity, ResourceHelper.getString(R.string.I2), Toast.LENGTH_SHORT))

            .setPrivacyNavTitleTextColor(ResourceHelper.getColor(R.color.k))
            .setPrivacyNavReturnBtnPath("jg_icon_navigation_close")
            .setPrivacyNavColor(ResourceHelper.getColor(R.color.c))
            .setAuthBGImgPath("jg_shape_login_direct")
            .setNavTransparent(true)
        return builder.build()
    }

    /**
     * Runs the one-key login flow from the start. It is called from both onCreate and onNewIntent.
     */
    private fun startLogin() {
        // The tracking page name depends on how many accounts UserManager holds: 2 or 3 count as
        // an account switch. Any other count, including 0, counts as a first login.
        val pageName: String = if (UserManager.getUserCount() == 2 || UserManager.getUserCount() == 3) {
            "账号切换登录页"
        } else {
            "手机号一键登录"
        }

        // When the bypass check fails, the SDK is never called. The user goes to LoginActivity and
        // this page closes at once.
        if (!UserUtils.isLoginBypassed()) {
            LoginActivity.start(this, gotoMainPage)
            finish()
            return
        } else {
            // The custom UI must be registered before loginAuth so the SDK page uses it.
            val config = buildVerifyUIConfig(this)
            JVerificationInterface.setCustomUIWithConfig(config)
        }
        // Blocking loading tip with a two-minute timeout. It is cleared by Tip.dismiss in
        // onLoginAuthResult and in onPause.
        Tip.showLoading(this, R.string.K0, false, timeout = 2 * 60 * 1000L)
        JVerificationInterface.loginAuth(this
        ) { code, token, operator, jsonObject ->
            onLoginAuthResult(this@PhoneDirectLoginActivity, pageName, code, token, operator, jsonObject)
        }
    }

    /**
     * Handles the SDK callback and takes the activity explicitly. Results fall into three
     * outcomes: an SDK error falls back to LoginActivity, a cancel just closes the page, and a
     * success exchanges the token with the server. Every outcome records one event_user_login
     * event.
     */
    private fun onLoginAuthResult(
        activity: PhoneDirectLoginActivity,
        trackPageName: String,
        code: Int,
        content: String?,
        operator: String?,
        jsonObject: JSONObject?
    ) {
        Tip.dismiss()
        var errorCode: String? = null
        var errorMessage: String? = null
        if (code != 6000) {
            if (code != 6002) {
                errorCode = code.toString()
                errorMessage = content
                // Any code other than 6000 and 6002 is logged and treated as failure. The SDK
                // message is kept as the tracked error message.
                AppLogger.info(activity.TAG, "code=$code, message=$content")
                LoginActivity.start(activity, activity.gotoMainPage)
                activity.finish()
                TrackingEvent.create("event_user_login")
                    .withPageName(trackPageName)
                    .withLoginMethod("手机一键登录")
                    .withUserId(UserManager.getCurrentUser()?.uin?.toString())
                    .withSuccess(false)
                    .withErrorCode(errorCode)
                    .withErrorMessage(errorMessage)
                    .track()
            } else {
                // 6002：用户取消了一键登录
                errorCode = "6002"
                errorMessage = "用户取消了一键登录操作"
                AppLogger.info(activity.TAG, "用户取消了一键登录操作")
                // On cancel the page closes without opening any other login page.
                activity.finish()
                TrackingEvent.create("event_user_login")
                    .withPageName(trackPageName)
                    .withLoginMethod("手机一键登录")
                    .withUserId(UserManager.getCurrentUser()?.uin?.toString())
                    .withSuccess(false)
                    .withErrorCode(errorCode)
                    .withErrorMessage(errorMessage)
                    .track()
            }
        } else {
            // 6000：取号成功，content 为登录 token
            AppLogger.info(activity.TAG, "code = $code\noperator=$operator")
            // Main.immediate runs the block on the main thread, without re-dispatching when
            // already there. This lets the Tip and activity calls inside run directly.
            GlobalScope.launch(Dispatchers.Main.immediate) {
                Tip.showLoading(activity, R.string.K0)
                // Any account that is already signed in is logged out before the new token is
                // sent. So a switch, e.g. with one stored user, starts from zero accounts.
                if (UserManager.getUserCount() != 0) {
                    UserUtils.logout(false)
                }
                // content is the SDK token in the 6000 branch. It is forced non-null here.
                val ret = safeApiCall { CommissionApi.phoneDirectLogin(content!!) }
                if (!ret.data.isSuccess()) {
                    errorCode = ret.data?.error?.code?.toString()
                    errorMessage = ret.data?.error?.message
                    // For server codes 110011 and 110007, no toast is shown and the page stays
                    // open. Code 100042 shows R.string.N0 and also stays. Any other failure shows
                    // R.string.F1 and falls back to LoginActivity.
                    if (ret.data?.error?.code != 110011 && ret.data?.error?.code != 110007) {
                        if (ret.data?.error?.code == 100042) {
                            Tip.toast(R.string.N0, true)
                        } else {
                            Tip.toast(R.string.F1, true)
                            LoginActivity.start(activity, activity.gotoMainPage)
                            activity.finish()
                        }
                    }
                    TrackingEvent.create("event_user_login")
                        .withPageName(trackPageName)
                        .withLoginMethod("手机一键登录")
                        .withUserId(UserManager.getCurrentUser()?.uin?.toString())
                        .withSuccess(false)
                        .withErrorCode(errorCode)
                        .withErrorMessage(errorMessage)
                        .track()
                    // The tip is dismissed on the failure path too, before the early return.
                    Tip.dismiss()
                    return@launch
                }
                // On success both data and result are forced non-null. saveLoginResult runs before
                // tracking, so the event reads UserManager's current user after the save.
                val result = ret.data!!.result!!
                UserUtils.saveLoginResult(result)
                TrackingEvent.create("event_user_login")
                    .withPageName(trackPageName)
                    .withLoginMethod("手机一键登录")
                    .withUserId(UserManager.getCurrentUser()?.uin?.toString())
                    .withSuccess(true)
                    .withErrorCode(errorCode)
                    .withErrorMessage(errorMessage)
                    .track()
                // Only when the caller asked for it does the flow go on to the post-login
                // navigation. Otherwise the page simply closes and returns to the screen
                // underneath.
                if (activity.gotoMainPage) {
                    UserUtils.navigateAfterLogin(activity)
                } else {
                    activity.finish()
                }
                Tip.dismiss()
            }
        }
    }

    /**
     * Only the activity and gotoMainPage are used. This page is not finished here, so it stays
     * under the opened login page.
     */
    private fun openLoginPage(
        activity: Activity,
        phoneActivity: PhoneDirectLoginActivity,
        context: Context,
        view: View
    ) {
        LoginActivity.start(activity, phoneActivity.gotoMainPage)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Height must be computed before startLogin, because buildVerifyUIConfig scales its
        // offsets by screenRatio.
        actualHeight = ActivityUtils.px2dp(ActivityUtils.getScreenHeight(this)).toFloat()
        screenRatio = actualHeight / 812f
        AppLogger.info("PhoneDirectLoginActivity", "actualHeight = $actualHeight, screenRatio = ${screenRatio}")
        startLogin()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // A new intent reruns the whole flow, reusing the screenRatio computed in onCreate.
        startLogin()
    }

    override fun onPause() {
        super.onPause()
        // Any loading tip is cleared whenever this page loses the foreground, including the one
        // shown just before loginAuth.
        Tip.dismiss()
    }

    override fun initContentView() {
        // Only on API 26 is the layout R.layout.r inflated. Every other version gets an empty
        // TextView with a blank title as the content.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            val titleView = TextView(this)
            setContentView(titleView)
            title = ""
        } else {
            setContentView(R.layout.r)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The page is finished and the exit animation applied after the default back handling.
        finish()
        ActivityTransitions.overrideExitAnimation(this)
    }

    companion object {
        /**
         * Entry point for this screen. When the bypass check fails, it opens LoginActivity
         * directly and this activity is never launched. Otherwise both flags go into the intent
         * extras, and gotoMainPage is read back later under key_goto_main_page.
         */
        fun start(context: Context, isToCaptcha: Boolean = true, isGotoMainPage: Boolean = false) {
            AppLogger.info("PhoneDirectLoginActivity", "start;context=$context")
            if (!UserUtils.isLoginBypassed()) {
                LoginActivity.start(context, isGotoMainPage)
                return
            }
            val intent = Intent(context, PhoneDirectLoginActivity::class.java)
            intent.putExtra("key_jump_tag", isToCaptcha)
            intent.putExtra("key_goto_main_page", isGotoMainPage)
            context.startActivity(intent)
            // The enter animation is applied right after startActivity, using the calling context.
            ActivityTransitions.overrideEnterAnimation(context)
        }
    }
}
