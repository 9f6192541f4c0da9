/*
 * Gathers the login and account helpers used across the app. A server clock offset is estimated
 * from a time request and stamped into login times and credential tickets. User info is loaded and
 * saved into UserManager, and logout clears local user data and WebView storage. Login flows go
 * through userLogin, which opens the phone login page and waits on LoginResultBus, and
 * navigateAfterLogin, which picks the main page or the advisor auth page from the stored user. The
 * object holds shared state in serverTimeOffset and serverTimeJob, and the small classes at the
 * end wrap callbacks as function objects with fixed behaviour.
 */
package com.obrodex.planner.module.user

import android.app.Activity
import android.view.Gravity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.enter.activity.AdvisorAuthActivity
import com.obrodex.planner.enter.activity.MainActivity
import com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogActivity
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.common.http.isSuccess
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import app.net.ApiRequestHelper
import app.user.session.UserManager
import app.bus.EventBus
import core.ErrorEvent as DebugException
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.account.LoginAccountHelper
import app.bus.JsonTools
import app.bus.LoginResultBus
import app.bus.tryInvoke as safeCall
import app.bus.tryInvoke as safeRequest
import app.image.ResourceHelper
import app.image.SpanHelper
import app.log.AppLogger
import model.TicketResult
import app.user.session.removeUser as clearUserData
import app.user.session.hasLcsVerify
import app.user.session.updateUserInfo
import com.obrodex.planner.R
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.common.user.UserInfo
import com.obrodex.planner.databinding.DialogCaptchaBinding
import com.obrodex.planner.enter.fragment.MineFragment
import com.obrodex.planner.module.user.activity.PhoneDirectLoginActivity
import com.obrodex.planner.module.user.service.AreaCodeInfo
import com.obrodex.planner.module.user.service.LoginAccount
import com.obrodex.planner.module.user.service.UserLoginResult
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.safety.SafeUtils
import com.obrodex.stock.utils.ActivityUtils
import com.obrodex.stock.utils.ActivityUtils2
import com.obrodex.stock.utils.DigestHelper
import com.obrodex.stock.utils.FileUtil
import com.obrodex.stock.utils.LaunchIntentHelper
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 登录的辅助工具类
 */
object UserUtils {
    /**
     * 服务器时间的偏移量
     */
    private var serverTimeOffset: Long? = null

    /**
     * The request launched by getServerTimeMillis; it is kept so that a second call does not start
     * another request while this one is still active.
     */
    private var serverTimeJob: Job? = null

    @JvmStatic
    fun setServerTimeOffset(offset: Long?) {
        serverTimeOffset = offset
    }

    /**
     * Returns the local clock, corrected by serverTimeOffset once that is known. The first call
     * only launches the time request and returns before it completes, so it reports plain local
     * time. If the request fails or has no ts, the offset stays null and the next call launches
     * again; passing false skips the request.
     */
    fun getServerTimeMillis(requestServerTimeIfNeeded: Boolean = true): Long {
        val serverTime: Long
        if (serverTimeOffset == null && requestServerTimeIfNeeded) {
            if (serverTimeJob == null || !serverTimeJob!!.isActive) {
                serverTimeJob = MainScope().launch {
                    val startTime = System.currentTimeMillis()
                    val serverTimeMs = safeRequest { CommissionApi.getServiceTime() }.result?.result?.ts
                    if (serverTimeMs != null) {
                        val endTime = System.currentTimeMillis()
                        // The server stamp is compared with the midpoint of the round trip, which
                        // halves the effect of network delay: start 1000, end 1200 and server ts
                        // 50000 give an offset of 50000 - 1100 = 48900 ms.
                        setServerTimeOffset(serverTimeMs - (startTime + endTime) / 2)
                    }
                }
            }
        }
        // The server offset is only applied once the drift exceeds 15 seconds
        if (serverTimeOffset != null && Math.abs(serverTimeOffset!!) > 15000L) {
            // With that 48900 ms offset, a local reading of 2000 returns 50900; an offset of 10000
            // would be ignored and 2000 returned.
            serverTime = System.currentTimeMillis() + serverTimeOffset!!
        } else {
            serverTime = System.currentTimeMillis()
        }
        return serverTime
    }

    @JvmStatic
    fun isValidPhoneNum(areaCode: String, phoneNum: String): Boolean {
        // Length rules per area code are: +86 needs 11 characters, +852 and +853 need 8, +886
        // needs 9 or 10, and +1 needs 10. Any other area code passes at any length, so ("+44", "")
        // returns true. Only the length is checked, not the digits.
        if (areaCode == "+86" && phoneNum.length != 11) {
            return false
        } else if (areaCode == "+852" || areaCode == "+853") {
            if (phoneNum.length != 8)
                return false
        } else if (areaCode == "+886" && phoneNum.length != 10 && phoneNum.length != 9) {
            return false
        } else if (areaCode == "+1" && phoneNum.length != 10) {
            return false
        }
        return true
    }

    @JvmStatic
    fun isLoginBypassed(): Boolean {
        return false
    }

    @JvmStatic
    fun setAgreementText(tv: TextView): SpannableString {
        // Without LinkMovementMethod the clickable spans would not receive taps; the returned text
        // is not set on tv here, so the caller must assign it.
        tv.movementMethod = LinkMovementMethod.getInstance()
        val clTexts = arrayOf("", "")
        val agreement = ResourceHelper.getString(R.string.y2)
        val privacy = ResourceHelper.getString(R.string.K1)
        // The text is the lead-in, a space, then the two titles joined by 、. Clicks compare the
        // tapped title with agreement first, so if both titles were equal only the user service
        // page would open.
        val text = ResourceHelper.getString(R.string.I2) + " " + agreement + "、" + privacy
        clTexts[0] = agreement
        clTexts[1] = privacy
        return SpanHelper.setClickableTexts(
            text,
            clTexts
        ) { title ->
            if (title == agreement) {
                // Pages are started from the application instance, not from the TextView's
                // context.
                CommonWebViewActivity.start(
                    BaseApplication.getInstance(),
                    agreement,
                    ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=USERSERVICE")
                )
            } else if (title == privacy) {
                CommonWebViewActivity.start(
                    BaseApplication.getInstance(),
                    privacy,
                    ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=PRIVACY")
                )
            }
        }
    }

    /**
     * Fetches the profile for the current session and merges it into UserManager.currentUser,
     * passing forceRefresh through to updateUserInfo. It returns false at once when there is no
     * valid user. The block runs on Dispatchers.Main.immediate, so user updates happen on the main
     * thread.
     */
    @JvmStatic
    suspend fun loadUserInfo(
        forceRefresh: Boolean = true,
        notifyAccount: Boolean = false
    ): Boolean = withContext(Dispatchers.Main.immediate) {
        if (!UserManager.hasValidUser()) return@withContext false
        val result = safeRequest { CommissionApi.getUserInfo() }
        if (result.result.isSuccess()) {
            val user = UserManager.currentUser
            // A successful response is expected to carry a result; the !! throws otherwise.
            val userInfo = result.result?.result!!
            if (user != null) {
                updateUserInfo(
                    user,
                    userInfo,
                    forceRefresh
                )
            }
            // With notifyAccount, the logged-in uin and avatar are added to the saved accounts
            // list; uin must be set.
            if (notifyAccount && user != null) {
                LoginAccountHelper.addAccount(LoginAccount(user.uin!!, user.avatarUrl))
            }
            true
        } else {
            // Under notifyAccount, a failed fetch is treated as a dead session: the current user
            // is removed and a toast is shown. Without notifyAccount, the stored user is left
            // untouched.
            if (notifyAccount) {
                UserManager.currentUser?.let { UserManager.removeUser(it) }
                Tip.toastShortDefault(ResourceHelper.getString(R.string.y0))
            }
            false
        }
    }

    /**
     * Turns a login response into the stored user; uin and session must be non-null. The profile,
     * when present, is merged before UserManager.updateUser, so the stored record already carries
     * it when postUserUpdate(true) notifies listeners. Visitor mode is switched off before that
     * notification.
     */
    @JvmStatic
    suspend fun saveLoginResult(loginResult: UserLoginResult) {
        val newUserInfo = UserInfo().apply {
            uin = loginResult.uin!!
            session = loginResult.session!!
            sessionExpire = loginResult.expire
            rndkey = loginResult.rndkey
            salt = loginResult.salt
            // Login time uses the server-corrected clock, which is still plain local time if no
            // offset is known yet.
            loginedTime = getServerTimeMillis()
        }
        val user = loginResult.userInfo
        if (user != null) updateUserInfo(newUserInfo, user, false)
        UserManager.updateUser(newUserInfo, false)
        FeatureSwitch.setVisitorMode(false)
        UserManager.postUserUpdate(true)
        Tip.toastShortResDefault(R.string.O0, delay = 100L)
    }

    /**
     * Log tag used by logout.
     */
    private val TAG = "UserUtils"

    /**
     * Ends the session. With needCheckUser, nothing happens when no valid user exists. With
     * needNotifyServer false, only local state is cleared: stored user data, MineFragment's cached
     * info and all WebView web storage.
     */
    @JvmStatic
    suspend fun logout(
        needNotifyServer: Boolean = true,
        needCheckUser: Boolean = true
    ) {

        if (needCheckUser && !UserManager.hasValidUser()) return
        if (!needNotifyServer) {
            clearUserData(UserManager.currentUser)
            MineFragment.setCachedUserInfo(null)
            WebStorage.getInstance().deleteAllData()
            return
        }

        // The server call needs a current user with a non-null rndkey. Its result is only logged,
        // and local data is cleared afterwards whether the call succeeded or failed.
        val result = safeCall {
            CommissionApi.logout(
                UserManager.currentUser!!.rndkey!!
            )
        }
        AppLogger.verbose(TAG, "logout result: ${result.result.isSuccess()}")
        clearUserData(UserManager.currentUser)
        MineFragment.setCachedUserInfo(null)
        WebStorage.getInstance().deleteAllData()
    }

    @JvmStatic
    suspend fun getAreaCodeList(): List<AreaCodeInfo>? {
        // Reads the bundled areacodes.json asset on the IO dispatcher. It returns the parsed list,
        // an empty list when parsing yields null, and null when the asset is missing or empty or
        // anything throws.
        return withContext(Dispatchers.IO) {
            try {
                val areaCodesJson =
                    FileUtil.readAssetAsString("areacodes.json", BaseApplication.getInstance())
                if (areaCodesJson?.isNotEmpty() == true) {
                    AppLogger.debug("areacode", "read from local cache")
                    return@withContext JsonTools.fromJson<List<AreaCodeInfo>>(
                        areaCodesJson,
                        Types.newParameterizedType(
                            List::class.java,
                            AreaCodeInfo::class.java
                        )
                    ) ?: ArrayList()
                }
            } catch (_: Throwable) {
            }
            return@withContext null
        }
    }

    /**
     * Shows a non-cancelable agreement dialog whose body links to the user service, privacy and
     * children's pages. OK reports true and cancel reports false to listener. Tapping a link opens
     * its page with a title bar and does not call listener.
     */
    fun showPrivacyDialog(
        activity: Activity,
        okBtnText: String = ResourceHelper.getString(R.string.e),
        listener: (positive: Boolean) -> Unit
    ) {
        val userService = ResourceHelper.getString(R.string.C2)
        val privacy = ResourceHelper.getString(R.string.z2)
        val children = ResourceHelper.getString(R.string.B2)
        val names =
            arrayOf(
                userService,
                privacy,
                children,
            )
        Tip.showDialogDefault(
            activity,
            content = SpanHelper.setClickableTexts(
                ResourceHelper.getString(R.string.E2),
                names,
                underline = false
            ) { title ->
                when (title) {
                    userService -> {
                        CommonWebViewActivity.start(
                            activity,
                            userService,
                            ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=USERSERVICE"),
                            true,
                            titleBarVisible = true
                        )
                    }
                    privacy -> {
                        CommonWebViewActivity.start(
                            activity,
                            privacy,
                            ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=PRIVACY"),
                            true,
                            titleBarVisible = true
                        )
                    }
                    children -> {
                        CommonWebViewActivity.start(
                            activity,
                            children,
                            ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=CHILDREN"),
                            true,
                            titleBarVisible = true
                        )
                    }
                }
            },
            title = ResourceHelper.getString(R.string.G2),
            okListener = { listener(true) },
            okText = okBtnText,
            cancelText = ResourceHelper.getString(R.string.L),
            cancelListener = { listener(false) },
            cancelable = false,
            gravity = Gravity.LEFT,
            titleColor = ResourceHelper.getColor(R.color.m)
        )
    }

    /**
     * Follows the same pattern as showPrivacyDialog for the video service terms, but its pages
     * open without a title bar.
     */
    fun showServiceDialog(
        activity: Activity,
        okBtnText: String,
        listener: (positive: Boolean) -> Unit
    ) {
        val videoService = ResourceHelper.getString(R.string.D2)
        val videoServiceDetail = ResourceHelper.getString(R.string.A2)
        val names =
            arrayOf(
                videoService,
                videoServiceDetail,
            )
        Tip.showDialogDefault(
            activity,
            content = SpanHelper.setClickableTexts(
                ResourceHelper.getString(R.string.F2),
                names,
                underline = false
            ) {
                // Any title other than videoService opens the detail page, so the else branch
                // catches the second name.
                if (it == videoService) CommonWebViewActivity.start(
                    activity,
                    videoService,
                    ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=videoPopulation"),
                    true,
                    titleBarVisible = false
                ) else CommonWebViewActivity.start(
                    activity,
                    videoServiceDetail,
                    ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=videoPopulation1"),
                    true,
                    titleBarVisible = false
                )
            },
            title = ResourceHelper.getString(R.string.H2),
            okListener = { listener(true) },
            okText = okBtnText,
            cancelText = ResourceHelper.getString(R.string.L),
            cancelListener = { listener(false) },
            cancelable = false,
            gravity = Gravity.LEFT,
            titleColor = ResourceHelper.getColor(R.color.m)
        )
    }

    /**
     * Appends account to the prefix string and colors only the account part. With a 6-character
     * prefix and account "abc", accountName has length 9 and the span covers 6 to 9.
     */
    fun getAccountSpan(account: String): SpannableString {
        val accountName = ResourceHelper.getString(R.string.P2) + account
        return SpannableString(accountName).apply {
            setSpan(
                ForegroundColorSpan(ResourceHelper.getColor(R.color.k)),
                accountName.length - account.length,
                accountName.length,
                SpannableString.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    /**
     * Builds a login ticket from the id, password and salt, stamped with the server-corrected time
     * as a decimal string. rndKey defaults to a digest of System.nanoTime(), so each call without
     * one gets a fresh key.
     */
    fun encryptCredentials(
        id: String,
        pwd: String,
        salt: String,
        rndKey: String = DigestHelper.digest(
            System.nanoTime().toString()
        )
    ): TicketResult {
        return SafeUtils.generateTicket(
            id,
            pwd,
            salt,
            getServerTimeMillis().toString(),
            rndKey
        )
    }

    /**
     * Launches on GlobalScope, so the logout is not tied to any screen's lifecycle. needCheckUser
     * is false, so logout goes straight to the server call.
     */
    fun logoutInBackground() {
        GlobalScope.launch(Dispatchers.Main) {
            logout(needNotifyServer = true, needCheckUser = false)
        }
    }

    /**
     * Opens the phone login page and arranges for completeListener to run when LoginResultBus
     * emits for the activity behind context. It calls completeListener at once and returns early
     * when a valid user exists and userCount is 0.
     */
    fun userLogin(
        context: Context,
        isGotoMainPage: Boolean = false,
        completeListener: (() -> Unit)? = null
    ) {
        if (UserManager.hasValidUser() && UserManager.userCount == 0) {
            completeListener?.invoke()
            return
        }
        val activity = ActivityUtils2.findActivity(context)
        if (activity != null) {
            // The emitted value is not inspected, so the listener runs on each emission while the
            // activity is not finishing. When no activity is found for context, no observer is
            // registered and completeListener is never called from here.
            LoginResultBus.observe(activity) {
                if (!activity.isFinishing) completeListener?.invoke()
            }
        }
        PhoneDirectLoginActivity.start(context, isGotoMainPage = isGotoMainPage)
        // With isGotoMainPage, the calling activity is finished right after the login page is
        // started.
        if (isGotoMainPage && activity != null) activity.finish()
    }

    /**
     * Fire-and-forget on a new MainScope with the default forceRefresh of true; the Boolean result
     * is dropped.
     */
    fun refreshUserInfo() {
        MainScope().launch {
            loadUserInfo()
        }
    }

    /**
     * Lists the two global contact values as "label：value", and tapping one dials the text after
     * the full-width colon.
     */
    fun showServiceInfoDialog(activity: Activity?) {
        if (activity == null) return
        Tip.showListDialogDefault(
            activity,
            title = "",
            items = listOf(
                "${ResourceHelper.getString(R.string.B)}：${GlobalSettingManager.firstGlobalParameter}",
                "${ResourceHelper.getString(R.string.D0)}：${GlobalSettingManager.secondGlobalParameter}"
            )
        ) { _, _, _, text ->
            runCatching {
                val trimmed = text.trim()
                // For "Label：12345" the colon is at index 5, so the number is "12345". Without a
                // colon, indexOf returns -1 and the whole trimmed text is dialed.
                val number = trimmed.subSequence(trimmed.indexOf("：") + 1, trimmed.length).toString()
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; any failure is logged instead of thrown.
                activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
            }.exceptionOrNull()?.let { ex ->
                AppLogger.errorWithThrowable("contactCustomerService", "call phone failed", ex)
            }
        }
    }

    /**
     * Shows the captcha page in a full-screen dialog and passes the verified ticket to callback.
     * Nothing happens for a null activity.
     */
    @SuppressLint("SetJavaScriptEnabled", "ResourceType")
    fun showCaptchaDialog(
        activity: Activity?,
        callback: (String) -> Unit
    ) {
        if (activity == null) return
        val dialog = Dialog(activity, R.style.a)
        val binding = DialogCaptchaBinding.inflate(activity.layoutInflater)
        dialog.setContentView(
            binding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        val params = dialog.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Height is set to the measured screen height rather than MATCH_PARENT.
        params?.height = ActivityUtils.getScreenHeight(activity)
        dialog.window?.attributes = params
        binding.webView.apply {
            settings.apply {
                useWideViewPort = true
                loadWithOverviewMode = true
                // LOAD_NO_CACHE makes each dialog fetch the captcha page instead of reusing a
                // cached copy.
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            webViewClient = object : WebViewClient() {}
            settings.javaScriptEnabled = true
            // Bridge through which the captcha page hands back its result
            addJavascriptInterface(object {
                @JavascriptInterface
                fun onVerified(ticket: String) {
                    // JavaScript interface methods run on a WebView background thread, so
                    // dismissing the dialog and calling callback are moved to the UI thread. The
                    // page reaches this object as window.JSCaptchaBridge.
                    activity.runOnUiThread {
                        dialog.dismiss()
                        callback(ticket)
                    }
                }
            }, "JSCaptchaBridge")
        }
        dialog.show()
        // The page is loaded only after the interface is registered, since an added interface
        // appears only in pages loaded afterwards.
        binding.webView.loadUrl(ApiRequestHelper.buildUrl("/captcha/"))
    }

    /**
     * Asks the user to confirm leaving; only the OK button runs onBack.
     */
    fun showBackConfirmDialog(context: Context, onBack: () -> Unit) {
        val activity = ActivityUtils2.findActivity(context)
        Tip.showDialogDefault(
            activity,
            content = context.getString(R.string.w),
            okText = context.getString(R.string.m0),
            okListener = {
                onBack.invoke()
            },
            cancelText = context.getString(R.string.v)
        )
    }

    /**
     * Starts login from whatever activity context resolves to, and does nothing if none is found.
     * When the login flow reports back without a valid user, that activity is finished.
     */
    fun loginFromContext(context: Context) {
        val activity = ActivityUtils2.findActivity(context) ?: return
        userLogin(activity) {
            if (UserManager.hasValidUser()) return@userLogin
            activity.finish()
        }
    }


    fun showContactDialog(activity: FragmentActivity) {
        showServiceInfoDialog(activity)
    }

    /**
     * 登录导航
     */
    fun navigateLogin(activity: Activity) {
        //登录导航
        userLogin(activity)
    }

    /**
     * Stores the raw difference between the server ts and the time after the response, without the
     * round-trip midpoint used by getServerTimeMillis. Exceptions are swallowed and leave the
     * offset unchanged. A success without ts sets the offset to null.
     */
    suspend fun syncServerTime() {
        //校准时间
        val resp = runCatching { CommissionApi.getServiceTime() }.getOrNull()
        if (resp?.isSuccess() == true) {
            serverTimeOffset = resp.result?.ts?.minus(System.currentTimeMillis())
        }
    }

    /**
     * 拉取用户信息
     */
    suspend fun loadUserInfoRequest() = CommissionApi.getUserInfo()

    @JvmStatic
    suspend fun userSessionExtend(needNavigate: Boolean, isWholeMarket: Boolean = false) = userSessionExtendTask()

    suspend fun userSessionExtendRequest(sessionToken: String) = CommissionApi.changeRndKey(sessionToken)

    /**
     * Acts only while logged in: it marks the user as kicked, runs the session extension without
     * navigation, then reacts by current activity. MainActivity shows its kicked dialog and
     * AdvisorAuthActivity its tips. UpgradeDialogActivity is left alone, no activity posts an
     * error event, and any other activity opens login.
     */
    suspend fun userKicked() {
        if (!UserManager.isLoggedIn()) return
        FeatureSwitch.setUserKicked(true)
        userSessionExtend(needNavigate = false)
        when (val activity = BaseApplication.currentActivity) {
            is MainActivity -> {
                activity.showKickedDialog()
            }

            is AdvisorAuthActivity -> activity.showUserKickedTips()
            is UpgradeDialogActivity -> Unit
            null -> EventBus.post(DebugException("user kicked"))
            else -> {
                navigateLogin(activity)
            }
        }
    }

    /**
     * 登录后的首页/原路回退
     *
     */
    fun navigateAfterLogin(activity: Activity) {
        // Users passing hasLcsVerify go to MainActivity, carrying the current intent's launch data
        // over through LaunchIntentHelper. Others go to AdvisorAuthActivity, and the current
        // screen closes.
        if (hasLcsVerify(UserManager.currentUser)) {
            activity.startActivity(
                Intent(activity, MainActivity::class.java).apply {
                    activity.intent?.let { LaunchIntentHelper.transfer(it, this) }

                }
            )
            // MainActivity is not finished when it is itself the caller;
            // overridePendingTransition(0, 0) removes the switch animation.
            if (activity !is MainActivity) activity.finish()
            activity.overridePendingTransition(0, 0)
        } else {
            AdvisorAuthActivity.start(activity)
            activity.finish()
        }
    }
    /**
     * Click handler for span titles: the user service and privacy titles open their pages, and any
     * other title is ignored.
     */
    class ServiceLinkClickHandler(
        private val userServiceTitle: String,
        private val activity: Activity,
        private val privacyTitle: String,
    ) : (String) -> Unit {
        override fun invoke(p1: String) {
            if (p1 == userServiceTitle) {
                CommonWebViewActivity.start(
                    activity,
                    userServiceTitle,
                    ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=USERSERVICE")
                )
            } else if (p1 == privacyTitle) {
                CommonWebViewActivity.start(
                    activity,
                    privacyTitle,
                    ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=PRIVACY")
                )
            }
        }

    }
    /**
     * Works like ServiceLinkClickHandler and adds a third-party sharing page. Page titles drop the
     * 《 and 》 marks, so "《Terms》" shows as "Terms", while matching still uses the full title.
     */
    class PolicyLinkClickHandler(
        private val userServiceTitle: String,
        private val activity: Activity,
        private val privacyTitle: String,
        private val thirdShareTitle: String,
    ) : (String) -> Unit {
        override fun invoke(p1: String) {
            if (p1 == userServiceTitle) {
                CommonWebViewActivity.start(
                    activity,
                    userServiceTitle.replace("《", "").replace("》", ""),
                    ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=USERSERVICE")
                )
            } else if (p1 == privacyTitle) {
                CommonWebViewActivity.start(
                    activity,
                    privacyTitle.replace("《", "").replace("》", ""),
                    ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=PRIVACY")
                )
            } else if (p1 == thirdShareTitle) {
                CommonWebViewActivity.start(
                    activity,
                    thirdShareTitle.replace("《", "").replace("》", ""),
                    ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=THIRDSHARE")
                )
            }
        }

    }

    class UrlOverrideWebViewClient : WebViewClient() {
        /**
         * Keeps every navigation inside the same WebView: the url goes to JSHookAop.loadUrl and
         * then view.loadUrl, and returning true tells the WebView not to handle it itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            /*同一个webview加载url，防止跳转到浏览器*/
            JSHookAop.loadUrl(view, url)
            view.loadUrl(url)
            return true
        }
    }

    /**
     * Wraps a callback as a () -> Unit object that calls it unchanged.
     */
    class CallbackThunk(private val callback: () -> Unit) : () -> Unit {
        override fun invoke() = callback()
    }

    /**
     * Adapts a (Boolean) -> Unit callback to a no-argument action that always passes true.
     */
    class TrueCallbackAdapter(private val callback: (Boolean) -> Unit) : () -> Unit {
        override fun invoke() = callback(true)
    }

    /**
     * Adapts a (Boolean) -> Unit callback to a no-argument action that always passes false.
     */
    class FalseCallbackAdapter(private val callback: (Boolean) -> Unit) : () -> Unit {
        override fun invoke() = callback(false)
    }

    /**
     * Same shape as TrueCallbackAdapter: always passes true.
     */
    class ConfirmTrueCallback(private val callback: (Boolean) -> Unit) : () -> Unit {
        override fun invoke() = callback(true)
    }

    /**
     * Same shape as FalseCallbackAdapter: always passes false.
     */
    class DenyFalseCallback(private val callback: (Boolean) -> Unit) : () -> Unit {
        override fun invoke() = callback(false)
    }

    /**
     * Logged-in users continue through navigateAfterLogin; otherwise the activity simply finishes.
     */
    class ExitOrLogoutAction(private val activity: Activity) : () -> Unit {
        override fun invoke() {
            if (UserManager.isLoggedIn()) {
                navigateAfterLogin(activity)
            } else {
                activity.finish()
            }
        }
    }

    // START
    /**
     * With a context: runs [callback] once a user is logged in, asking for the login first when
     * nobody is. Without one: refreshes the logged-in user's info (the session is checked there).
     */
    fun checkLogin(context: Context? = null, callback: (() -> Unit)? = null) {
        // With a context, completion goes through userLogin, so a valid user with userCount 0 gets
        // callback at once.
        if (context == null) refreshUserInfo() else userLogin(context, completeListener = callback)
    }

    /**
     * This function and ensureLoggedIn are checkLogin with both arguments required.
     */
    fun requireLogin(context: Context, callback: () -> Unit) = checkLogin(context, callback)

    fun ensureLoggedIn(context: Context, onCheckResultListener: () -> Unit) =
        checkLogin(context, onCheckResultListener)

    /** Opens the login page; with [isGotoMainPage] the main page follows the login and [activity] closes. */
    fun loginClick(activity: Activity, isGotoMainPage: Boolean) = userLogin(activity, isGotoMainPage)

    /**
     * Whether the user accepted the privacy agreement: asks with the privacy dialog;
     * a refusal closes [activity].
     */
    fun hasAcceptedPrivacyInPreviousVersion(activity: Activity, callback: (Boolean) -> Unit) {
        // The activity is finished before callback sees false, so callback must not rely on it
        // staying open.
        showPrivacyDialog(activity) { positive ->
            if (!positive) activity.finish()
            callback(positive)
        }
    }

    /** Logs the user out (the server is told) and opens the login page from the current activity. */
    suspend fun forceLogout() {
        // With needCheckUser false, logout goes straight to the server call, so a current user
        // with an rndkey is needed. loginFromContext then closes the screen if the login flow ends
        // without a valid user.
        logout(needNotifyServer = true, needCheckUser = false)
        BaseApplication.currentActivity?.let { loginFromContext(it) }
    }

    // MINE
    fun showLoginPage(activity: Activity) = navigateLogin(activity)

    /**
     * Opens settings with no login check.
     */
    fun jumpSetActivity(activity: Activity) = activity.startActivity(
        Intent(activity, com.obrodex.planner.module.settings.activity.SettingsActivity::class.java)
    )

    /** The personal data page of the logged-in user; the login page when nobody is logged in. */
    fun jumpPersonalDataActivity(activity: Activity, userManager: UserManager.Companion, isGotoMainPage: Boolean) {
        // The login check goes through the UserManager.Companion passed in, rather than through
        // UserManager directly.
        if (userManager.hasValidUser()) activity.startActivity(
            Intent(activity, com.obrodex.planner.module.settings.profile.PersonalDataActivity::class.java)
        ) else userLogin(activity, isGotoMainPage)
    }

    /** The message box page; the login page when nobody is logged in. */
    fun jumpMessageActivity(activity: Activity, isGotoMainPage: Boolean) {
        // The message box opens in CommonWebViewActivity with an empty title.
        if (UserManager.hasValidUser()) CommonWebViewActivity.start(
            activity, "", ApiRequestHelper.buildUrl("/financialAdvisor/messageBox.html#/")
        ) else userLogin(activity, isGotoMainPage)
    }
}
