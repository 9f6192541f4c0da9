/*
 * Tracks the sending of a phone captcha in state. sendVerifyCode runs in viewModelScope. It sets
 * state to LoginRequiredResult before the call, then to the result that sendPhoneCaptcha returns.
 * clear puts state back to IdleResult.
 */
package com.obrodex.planner.module.settings.phone_authenticate.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.captcha.result.CaptchaResult
import kotlinx.coroutines.launch
import app.user.session.UserManager
import app.captcha.SendCaptchaUseCase

open class AuthenticatedPhoneViewModel : ViewModel() {
    /**
     * Read once when the view model is created; later changes to the current user name are not
     * reflected.
     */
    val salt = UserManager.currentUserName
    private val userService = SendCaptchaUseCase()
    val state = MutableLiveData<CaptchaResult>(CaptchaResult.IdleResult)
    fun clear() {
        state.value = CaptchaResult.IdleResult
    }

    fun sendVerifyCode(phone: String? = null) {
        viewModelScope.launch {
            state.value = CaptchaResult.LoginRequiredResult
            state.value = userService.sendPhoneCaptcha(phone)
        }
    }
}
