/*
 * Suspend function object that asks CommissionApi to send a verification code to the view model's
 * area code and phone number. It passes the optional ticket and the send type it was built with,
 * and throws if either phone field is null.
 */
package com.obrodex.planner.module.user.viewmodel

import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.planner.module.user.service.VerifyCodeResult
import com.obrodex.stock.common.http.HttpResponse

internal class SendVerifyCodeCoroutine(
    private val model: PhoneVerifyLoginViewModel,
    private val ticket: String?,
    private val sendType: Int
) : suspend () -> HttpResponse<VerifyCodeResult> {

    override suspend fun invoke(): HttpResponse<VerifyCodeResult> {
        return CommissionApi.requestVerifyCode(model.areaCode.value!!, model.phoneInput.value!!, ticket, verifyCodeType = sendType)
    }
}
