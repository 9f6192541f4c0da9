/*
 * Validates a new phone number and area code, then sends a verification code for changing the
 * account phone. The outcome is exposed through codeState and validation text through
 * errorMessage. sendVerifyCode clears errorMessage, rejects an invalid or unchanged number, saves
 * the area code and launches the request. clear resets both fields to their idle values.
 */
package com.obrodex.planner.module.settings.phone_authenticate.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.captcha.result.CaptchaResult
import com.obrodex.planner.R
import com.obrodex.planner.module.user.AreaCodeViewModel
import com.obrodex.planner.module.user.UserUtils
import kotlinx.coroutines.launch
import app.image.ResourceHelper
import app.user.session.UserManager
import app.captcha.SendCaptchaUseCase

/**
 * 发送验证码
 */
open class ModifyPhoneViewModel : AreaCodeViewModel() {
    val phone = MutableLiveData("")
    private val repository: SendCaptchaUseCase = SendCaptchaUseCase()
    var codeState = MutableLiveData<CaptchaResult>(CaptchaResult.IdleResult)
        private set

    val errorMessage = MutableLiveData("")

    /**
     * @param token 随请求提交的验证码，可为空
     */
    fun sendVerifyCode(token: String? = null) {
        // Null LiveData values become empty strings, so validation receives a string either way.
        val areaCode = areaCode.value ?: ""
        val phone = phone.value ?: ""
        errorMessage.value = ""
        if (!UserUtils.isValidPhoneNum(areaCode, phone)) {
            errorMessage.value = ResourceHelper.getString(R.string.I1)
            return
        }
        // When no user is signed in, the right-hand sides are null, so this check lets any number
        // through.
        if (areaCode == UserManager.currentUser?.areaCode && phone == UserManager.currentUser?.phone) {
            errorMessage.value = ResourceHelper.getString(R.string.p)
            return
        }
        saveAreaCode()
        //发送修改手机号验证码
        viewModelScope.launch {
            // Observers see LoginRequiredResult until the suspend call returns, and its result
            // then replaces it.
            codeState.value = CaptchaResult.LoginRequiredResult
            codeState.value = repository.sendPhoneCaptcha(captcha = token, areaCode = areaCode, phone = phone)
        }
    }

    fun clear() {
        codeState.value = CaptchaResult.IdleResult
        errorMessage.value = ""
    }

}
