/*
 * Drives a phone verification-code login screen: it checks the entered number, shows an agreement
 * dialog before the first send, sends the code (with a captcha step when needed), runs a 60-second
 * resend countdown and logs in once the code is entered. State is held in LiveData and StateFlow
 * fields. The activity and fragment references stored by setFragment are used for dialogs,
 * lifecycle scopes and finishing. Sending runs requestVerifyCode, then sendVerifyCode, then
 * startResendCounter. verifyCodeInputCompleted only logs in after a successful send has stored
 * verifyCodeResult, and each login attempt is reported as an analytics event.
 */
package com.obrodex.planner.module.user.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.bus.tryInvoke as executeRequest
import app.image.ResourceHelper
import app.log.AppLogger
import app.source.ItemSource
import app.login.LoginSelectionData
import app.net.ApiRequestHelper
import app.analytics.SensorManager
import app.analytics.putAccount
import app.analytics.putCodeType
import app.analytics.putErrorCode
import app.analytics.putErrorMessage
import app.analytics.putLoggedIn
import app.analytics.putLoginType
import app.analytics.report
import app.user.session.UserManager
import com.obrodex.planner.R
import com.obrodex.planner.module.debug.DebugActivity
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.user.activity.AreaCodePickActivity
import com.obrodex.planner.module.user.fragment.PhoneVerifyLoginFragment
import com.obrodex.planner.module.user.service.VerifyCodeResult
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.common.http.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 短信验证码输入与登录页面的ViewModel。
 * 负责输入校验、验证码发送、验证码登录与错误提示等逻辑。
 */
class PhoneVerifyLoginViewModel: LoginSelectionViewModel() {

    companion object

    /**
     * Set only through setFragment; the dialog, picker and finish paths below dereference it with
     * !!, so setFragment must have run with an attached fragment first.
     */
    @SuppressLint("StaticFieldLeak")
    var activity: BaseActivity? = null
        private set

    private var fragment: PhoneVerifyLoginFragment? = null

    /** 登录成功标记，仅在以 launchForResult 方式启动时使用。 */
    val loginSuccessFlow = MutableStateFlow(false)
    /** 是否以 launchForResult 方式启动 */
    var launchedForResult = false

    /** 输入的手机号。 */
    val phoneInput = MutableLiveData("")
    /** 用户是否已在协议弹窗中同意，为 false 时发送验证码前先弹窗。 */
    val loading = MutableLiveData(false)
    /** 验证码发送状态。0 未发送，1 发送成功。 */
    val sendState = MutableLiveData(0)
    val tipState = MutableLiveData (0)
    /** 验证码重新发送倒计时（秒）。 */
    val countdownSeconds = MutableLiveData(60)
    /** 手机号。 */
    var phoneNumber: String? = null
    // the session token handed to LoginInfoHolder
    val loginInfo = MutableLiveData<String?>()
    /** 最近一次发送验证码的时间戳（毫秒）。 */
    var lastSendTime : Long ?= null
    var errorCode : Int ?= null
    /**
     * Filled by a successful send; verifyCodeInputCompleted returns at once while it is null.
     */
    var verifyCodeResult: VerifyCodeResult? = null
    /** 错误提示内容。 */
    val errorMessage = MutableLiveData("")
    /** 一般提示内容。 */
    val hintText = MutableLiveData("")
    /** 提示文本。 */
    val noticeText = MutableLiveData("")

    /**
     * Kept so that starting a new countdown cancels the previous one rather than running two loops
     * that both decrement countdownSeconds.
     */
    private var resendJob: Job? = null
    private var sendJob: Job? = null

    /**
     * requireActivity throws if the fragment is not attached, and the cast needs a BaseActivity;
     * passing null clears both references.
     */
    fun setFragment(fragment: PhoneVerifyLoginFragment?) {
        this.fragment = fragment
        activity = fragment?.requireActivity() as BaseActivity?
    }

    /**
     * The start value comes from lastSendTime: with no stored time, or 60 s or more elapsed, it is
     * 60; otherwise it is the remainder. For example, a send 15000 ms ago gives 15 s elapsed, so
     * the count starts at 45 and the b0 hint is shown.
     */
    fun startResendCounter() {
        resendJob?.cancel()
        resendJob = viewModelScope.launch {
            val sendTime = lastSendTime

            if (sendTime != null) {
                val duration = (System.currentTimeMillis() - sendTime) / 1000

                if (duration < 60) {
                    hintText.value = ResourceHelper.getString(R.string.b0)
                    countdownSeconds.value = 60 - duration.toInt()
                } else {
                    countdownSeconds.value = 60
                }
            } else {
                countdownSeconds.value = 60
            }

            if (countdownSeconds.value!! <= 0) {
                hintText.value = ""
                return@launch
            }

            // The first decrement waits one second so the start value stays visible for a full
            // tick; the loop ends at 0, the value handleClick needs before it allows a resend.
            delay(1000L)
            while (true) {
                countdownSeconds.value = countdownSeconds.value!! - 1
                if (countdownSeconds.value!! <= 0) break
                delay(1000L)
            }

            hintText.value = ""
        }
    }

    /**
     * 向用户输入的手机号发送验证码。
     */
    fun requestVerifyCode(showCaptcha: Boolean = false, verifyCodeType: Int = 1) {
        // ShowCaptchaCoroutine runs in viewModelScope only when the user count is non-zero, and
        // the checks below do not wait for it.
        if (UserManager.getUserCount() != 0) {
            viewModelScope.launch(block = ShowCaptchaCoroutine())
        }

        // areaCode comes from the base class; both it and phoneInput must be non-null here. An
        // invalid number sets a notice and returns before any dialog opens.
        val areaCode = areaCode.value!!
        if (!UserUtils.isValidPhoneNum(areaCode, phoneInput.value!!)) {
            noticeText.value = ResourceHelper.getString(R.string.I1)
            return
        }

        // While loading is false the service dialog is shown. Agreeing sets loading to true and
        // calls this method again with showCaptcha false, so the second pass goes to the else
        // branch. Declining sends nothing.
        if (loading.value == false) {
            noticeText.value = ""
            UserUtils.showServiceDialog(
                activity!!,
                ResourceHelper.getString(R.string.f)
            ) { isAgreed ->
                if (isAgreed) {
                    loading.value = true
                    requestVerifyCode(false, verifyCodeType)
                }
            }
        } else {
            if (showCaptcha || DebugActivity.isForceVerifyCaptcha()) {
                UserUtils.showCaptchaDialog(activity!!){ captcha -> sendVerifyCode(captcha, verifyCodeType)}
            } else {
                sendVerifyCode(verifyCodeType = verifyCodeType)
            }
        }
    }

    /**
     * 验证码输入完成后自动请求登录。
     */
    fun verifyCodeInputCompleted(content: String) {
        // A user count of 2 or 3 picks the first label for the event; any other count picks the
        // second.
        val account = if (UserManager.getUserCount() == 2 || UserManager.getUserCount() == 3) {"账号切换登录页"} else {"短信验证码登录"}
        if (verifyCodeResult == null) return
        // If activity is null the block never runs.
        activity?.lifecycleScope?.launchWhenCreated {
            var tmpAccount: String? = phoneInput.value
            var errorCode: String? = null
            var errorMessage: String? = null
            var isSuccess = false
            Tip.showLoadingDialog(activity!!, R.string.K0)
            // The request runs on the IO dispatcher, and the block then resumes on the activity's
            // main-thread scope, where the LiveData values are set directly.
            val result = withContext(Dispatchers.IO, VerifyCodeLoginCoroutine(this@PhoneVerifyLoginViewModel, content))
            // On failure the code and message are kept for the event, the response message goes to
            // hintText and errorMessage is cleared.
            if (!result.value.isSuccess()) {
                errorCode = result.value?.error?.code?.toString()
                errorMessage = result.value?.error?.message
                hintText.value = with(ApiRequestHelper) { result.getResponseMessage() }
                this@PhoneVerifyLoginViewModel.errorMessage.value = ""
            } else {
                // The event then records the uin rather than the typed number. After the result is
                // saved, a launchForResult caller sees loginSuccessFlow become true; otherwise the
                // activity finishes. In both cases sendState returns to 0.
                tmpAccount = result.value?.result?.uin?.toString()
                val loginResult = result.value?.result!!
                AppLogger.debug("PhoneVerifyLoginViewModel", "login succeeded")
                UserUtils.saveLoginResult(loginResult)
                isSuccess = true
                if (launchedForResult) {
                    loginSuccessFlow.value = true
                }
                else
                    activity?.finish()
                sendState.value = 0
            }
            Tip.dismissLoadingDialogs()
            // Exactly one event is reported per attempt, success or failure, after the loading
            // dialog is dismissed.
            SensorManager.createEvent("event_user_login")
                .putLoginType(account)
                .putCodeType("验证码")
                .putAccount(tmpAccount)
                .putLoggedIn(isSuccess)
                .putErrorCode(errorCode)
                .putErrorMessage(errorMessage)
                .report()
        }
    }

    /**
     * 处理页面内的点击事件。
     */
    fun handleClick(v: View) {
        when (v.id) {
            R.id.k -> {
                // An OK result with a non-empty key_area_code replaces areaCode and saves it; the
                // cast requires the base class to hold a MutableLiveData instance.
                AreaCodePickActivity.start(activity!!) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        val areaCode = data?.getStringExtra("key_area_code")
                        if (!areaCode.isNullOrEmpty()) {
                            (this@PhoneVerifyLoginViewModel.areaCode as MutableLiveData).value =
                                areaCode
                            saveAreaCode()
                        }
                    }
                }
            }
            R.id.p2 -> {
                // countdownSeconds starts at 60, so this does nothing until a countdown has run
                // down to 0.
                if (countdownSeconds.value == 0) {
                    requestVerifyCode()
                }
            }
        }
    }

    override fun onItemClick(view: View, item: LoginSelectionData) {
        super.onItemClick(view,item)

        if (UserManager.getUserCount() != 0) {
            // Runs after the base handling. An item whose loginType matches ItemSource.LOCAL.code
            // logs out in the background and closes the activity.
            viewModelScope.launch(block = OnItemClickCoroutine())
        }

        // 处理点击的内容
        when(item.loginType){
            ItemSource.LOCAL.code ->{
                UserUtils.logoutInBackground()
                activity!!.finish()
            }

            else ->{
                //do nothing
            }
        }
    }

    /**
     * ViewModel清理时关闭加载弹窗。
     */
    override fun onCleared() {
        Tip.dismissLoadingDialogs()
    }

    /**
     * 返回格式化后的手机号文本。
     * @return 带区号的手机号展示文本
     */
    fun formatPhoneNumber(): CharSequence {
        // A null area code or phone becomes empty, so with area code 86 and no phone the text is
        // "86 " with its separating space kept.
        return UserUtils.getAccountSpan("${areaCode.value ?: ""} ${phoneInput.value ?: ""}")
    }

    /**
     * 发送验证码。
     * @param captcha 验证码弹窗返回的结果，可为空
     */
    fun sendVerifyCode(captcha: String? = null, verifyCodeType: Int = 1) {
        noticeText.value = ""
        saveAreaCode()
        // Cancelling the earlier send job means only the latest request updates state and dialogs.
        sendJob?.cancel()
        sendJob = activity?.lifecycleScope?.launchWhenCreated {
            Tip.showLoadingDialog(activity!!, R.string.K0)
            // executeRequest is tryInvoke imported under another name; here it runs
            // SendVerifyCodeCoroutine with the captcha and the code type.
            val result = executeRequest(
                SendVerifyCodeCoroutine(this@PhoneVerifyLoginViewModel, captcha, verifyCodeType)
            )
            if (!result.value.isSuccess()) {
                Tip.dismissLoadingDialogs()
                val errorCode = result.value?.error?.code
                AppLogger.debug("PhoneVerifyLoginViewModel", "sendVerifyCode error verifyCodeType = $verifyCodeType, code = $errorCode")
                // Code 100042 sets a notice. Code 110006 calls requestVerifyCode with showCaptcha
                // true, which opens the captcha dialog and sends again when loading is true. Other
                // errors go to showErrorTip with SendCodeErrorHandler.
                if (result.value?.error?.code == 100042) {
                    noticeText.value = ResourceHelper.getString(R.string.M0)
                } else if(result.value?.error?.code == 110006){
                    requestVerifyCode(true, verifyCodeType)
                } else {
                    with(ApiRequestHelper) { result.value?.error.showErrorTip(activity, SendCodeErrorHandler(this@PhoneVerifyLoginViewModel)) }
                }
            } else {
                AppLogger.debug("PhoneVerifyLoginViewModel", "sendVerifyCode success verifyCodeType = $verifyCodeType")
                verifyCodeResult = result.value?.result
                Tip.dismissLoadingDialogs()
                sendState.value = 1
                errorMessage.value = ""
                hintText.value = ""
                // Clearing lastSendTime makes startResendCounter begin at the full 60 seconds,
                // after a 500 ms pause.
                lastSendTime = null
                delay(500L)
                startResendCounter()
            }
        }
    }

    private val activityResultCallback = { resultCode: Int, data: Intent? ->
        if(resultCode ==  Activity.RESULT_OK) {
            activity!!.finish()
        }
    }

    /**
     * 收到新值时清除提示内容。
     */
    private val inputObserver = Observer<String> {
        if (hintText.value!!.isNotEmpty()) {
            hintText.value = ""
        }
    }
}
