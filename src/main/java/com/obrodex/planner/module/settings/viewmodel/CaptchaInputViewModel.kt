/*
 * Holds the state of a captcha entry screen as LiveData that views observe. sendVerifyCode asks
 * SendCaptchaUseCase for a code in the scenes it handles and posts the outcome to sendState.
 * Callers set codeSentAt or voiceCodeSentAt, then start the matching countdown, which resumes from
 * the time already used within a 60-second window. When input is complete,
 * verifyCodeInputCompleted needs verifyCodeResult with a salt already set, submits areaCode plus
 * account, the code and that salt to CommissionApi, and maps the reply onto verifyState. clear
 * resets the screen's observable state but leaves the countdowns and stored timestamps untouched.
 */
package com.obrodex.planner.module.settings.viewmodel

import android.text.SpannableString
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bus.tryInvoke
import app.image.ResourceHelper
import app.log.AppLogger
import app.captcha.SendCaptchaUseCase
import com.obrodex.planner.R
import com.obrodex.planner.common.LoadState
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.planner.module.user.service.VerifyCodeResult
import com.obrodex.stock.common.http.isSuccess
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.captcha.result.CaptchaResult
import app.captcha.result.CaptchaStatus

open class CaptchaInputViewModel : ViewModel() {
    private val repository =  SendCaptchaUseCase()

    /**
     * Must be set before sendVerifyCode, because it picks the branch there.
     */
    var verifyScene:Int?=null
    var verifyCodeResult: VerifyCodeResult? = null
    /**
     * Epoch milliseconds of the last text send, compared against Date().time in
     * startResendCounter.
     */
    var codeSentAt:Long?=null
    var voiceCodeSentAt: Long? = null

    private var resendJob:Job?=null
    private var voiceResendJob: Job? = null

    /**
     * Seconds left before a text resend is allowed; starts at 60.
     */
    val countdown = MutableLiveData<Int>(60)
    val resendHint = MutableLiveData("")
    var verifyState = MutableLiveData<CaptchaStatus>(CaptchaStatus.IdleStatus)
        private set
    private var inputState = MutableLiveData<LoadState>(LoadState.Idle)
    val errorMsg = MutableLiveData("")
    // the code the user typed (the binding writes it here); it is what gets sent on
    val verifyCode = MutableLiveData("")

    fun startResendCounter() {
        // Cancelling the previous job first keeps a single coroutine decrementing countdown.
        resendJob?.cancel()
        resendJob = viewModelScope.launch {
            if (codeSentAt != null) {
                val diffSeconds = (Date().time - codeSentAt!!) / 1000
                // Example: a code sent 25 s ago gives diffSeconds 25, so the countdown resumes at
                // 35 and the resend hint shows; at 60 s or more it restarts from a full 60 without
                // the hint.
                if (diffSeconds < 60) {
                    resendHint.value = ResourceHelper.getString(R.string.b0)
                    countdown.value = 60 - diffSeconds.toInt()
                } else {
                    // 超过1分钟，不显示重新发送验证码状态
                    countdown.value = 60
                }
            } else {
                countdown.value = 60
            }
            if (countdown.value!! <= 0) {
                resendHint.value = ""
                return@launch
            }
            // Each tick waits one second and then decrements, so a run from 60 emits 59 down to 0,
            // then clears the hint and ends the coroutine.
            delay(1000)
            do {
                countdown.value = countdown.value!! - 1
                if (countdown.value!! <= 0) {
                    resendHint.value = ""
                    return@launch
                }
                delay(1000)
            } while (true)
        }
    }

    fun startVoiceResendCounter() {
        // Runs apart from the text countdown, with its own job and voiceCountdown, and never
        // touches resendHint.
        voiceResendJob?.cancel()
        voiceResendJob = viewModelScope.launch {
            if (voiceCodeSentAt != null) {
                val diffSeconds = (System.currentTimeMillis() - voiceCodeSentAt!!) / 1000
                if (diffSeconds < 60) {
                    voiceCountdown.value = 60 - diffSeconds.toInt()
                } else {
                    voiceCountdown.value = 60
                }
            } else {
                voiceCountdown.value = 60
            }
            if (voiceCountdown.value!! <= 0) return@launch
            delay(1000L)
            do {
                voiceCountdown.value = voiceCountdown.value!! - 1
                if (voiceCountdown.value!! <= 0) return@launch
                delay(1000L)
            } while (true)
        }
    }

    fun verifyCodeInputCompleted(content:String){
        // Without a verifyCodeResult or its salt the method returns without changing any state, so
        // the screen shows no reaction.
        val res=verifyCodeResult?:return
        val salt=res.salt?:return
        verifyCode.value = content
        viewModelScope.launch {
            // ErrorStatus is set before the request and stays until the response replaces it with
            // CompletedStatus or MessageStatus.
            verifyState.value = CaptchaStatus.ErrorStatus
            AppLogger.verbose(TAG, "${::verifyCodeInputCompleted.name} areaCode = $areaCode, account = $account")

            val result =
                tryInvoke {
                    // Area code and account are joined with no separator, e.g. "86" and "1234"
                    // send "861234".
                    CommissionApi.codeVerify(areaCode + account, content, salt, null)
                }.value
            if (result.isSuccess()) {
                verifyState.value = CaptchaStatus.CompletedStatus
                AppLogger.verbose(TAG, "${::verifyCodeInputCompleted.name} success account = $account")
            } else {
                // Read through safe calls, so a result with no error object passes null into
                // MessageStatus.
                val errorCode = result?.error?.code
                verifyState.value = CaptchaStatus.MessageStatus(errorCode)
                // The error code travels in MessageStatus, while errorMsg itself is cleared here.
                errorMsg.value = ""

                AppLogger.verbose(TAG, "${::verifyCodeInputCompleted.name} failed, errorCode = $errorCode, account = $account")
            }
        }
    }

    open fun clear() {
        verifyState.value = CaptchaStatus.IdleStatus
        sendState.value = CaptchaResult.IdleResult
        inputState.value = LoadState.Idle
        errorMsg.value = ""
        verifyCode.value = ""
        resendHint.value = ""
    }

    private val clearHintObserver = Observer<String> { resendHint.value = "" }

    var sendState = MutableLiveData<CaptchaResult>(CaptchaResult.IdleResult)
        private set
    var phoneNumber: String = ""
    var hintText: SpannableString = SpannableString("")
    var account: String = ""
    var areaCode: String = ""

    /**
     * captchaTicket defaults to null and sendType to 1, and both go straight to the use case.
     */
    fun sendVerifyCode(captchaTicket: String? = null, sendType: Int = 1) {
        viewModelScope.launch {
            // This value stays if verifyScene is null or is not 15, 40, 50 or 71, since the when
            // has no else.
            sendState.value = CaptchaResult.LoginRequiredResult
            when (verifyScene) {
                // Both branches make the same call and forward the scene value unchanged.
                15, 40 -> {
                    sendState.value = repository.sendPhoneCaptcha(captchaTicket, areaCode, account, verifyScene, sendType)
                }
                50, 71 -> {
                    sendState.value = repository.sendPhoneCaptcha(captchaTicket, areaCode, account, verifyScene, sendType)
                }
            }
        }
    }

    /**
     * Seconds left for a voice resend, kept separate from countdown and also starting at 60.
     */
    val voiceCountdown = MutableLiveData<Int>(60)

    companion object {
        const val TAG = "CaptchaInputViewModel"
    }
}
