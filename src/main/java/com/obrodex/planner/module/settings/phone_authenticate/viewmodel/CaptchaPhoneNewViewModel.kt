/*
 * Submits a change of the account's phone number and reports progress through state as a
 * LoadState. The old phone's salt and code come from earlier steps, and the new code is the one
 * entered here. On success it rewrites the cached user's phone and posts a user update. On failure
 * it stores the API error code.
 */
package com.obrodex.planner.module.settings.phone_authenticate.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obrodex.planner.common.LoadState
import com.obrodex.planner.module.settings.viewmodel.CaptchaInputViewModel
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.planner.module.user.service.ModifyPhoneParams
import com.obrodex.stock.common.http.isSuccess
import kotlinx.coroutines.launch
import app.bus.tryInvoke
import app.user.session.UserManager

class CaptchaPhoneNewViewModel : CaptchaInputViewModel() {
    val state = MutableLiveData<LoadState>(LoadState.Idle)
    fun modifyAuthenticatedPhone(
        oldSalt: String,
        oldCode: String,
        areaCode: String,
        phone: String,
        sync: Int
    ) {
        // Joins the cached area code and phone with no separator, using empty strings for missing
        // parts; area code "1" and phone "5550100" give "15550100".
        val oldPhone = "${UserManager.currentUser?.areaCode ?: ""}${UserManager.currentUser?.phone ?: ""}"
        val newPhone = "$areaCode$phone"
        // verifyCode and verifyCodeResult come from CaptchaInputViewModel; a missing code or salt
        // is sent as an empty string.
        val param = ModifyPhoneParams(
            verifyCode.value ?: "",
            newPhone,
            verifyCodeResult?.salt ?: "",
            oldCode,
            oldPhone,
            oldSalt,
            sync = sync
        )
        viewModelScope.launch {
            state.value = LoadState.Loading
            val result = tryInvoke { CommissionApi.modifyAuthenticatedPhone(param) }
            if (result.value.isSuccess()) {
                state.value = LoadState.Success
                UserManager.currentUser?.apply {
                    // The cached value uses a hyphen, e.g. "1-5550100", unlike the joined form
                    // sent in the request.
                    this.areaCodePhone = "$areaCode-$phone"
                }
                UserManager.postUserUpdate(false)
            } else {
                state.value = LoadState.ApiError(result.value?.error?.code)
            }
        }
    }

    /**
     * Resets the parent's input state first, then returns this state to Idle.
     */
    override fun clear() {
        super.clear()
        state.value = LoadState.Idle
    }
}
