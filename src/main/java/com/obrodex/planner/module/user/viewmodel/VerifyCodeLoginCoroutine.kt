/*
 * Logs in with a phone number and a verification code. The area code and phone are encrypted with
 * the code and the salt from the earlier send result. The resulting ticket goes to CommissionApi
 * inside the bus helper, and that wrapped result is returned. It needs verifyCodeResult with a
 * salt and both phone fields set, or the !! checks throw.
 */
package com.obrodex.planner.module.user.viewmodel

import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.planner.module.user.service.UserLoginResult
import com.obrodex.stock.common.http.HttpResponse
import kotlinx.coroutines.CoroutineScope
import app.bus.ResultAndException
import app.bus.tryInvoke as runBus

internal class VerifyCodeLoginCoroutine(
    private val model: PhoneVerifyLoginViewModel,
    private val verifyCode: String
) : suspend (CoroutineScope) -> ResultAndException<HttpResponse<UserLoginResult>> {

    override suspend fun invoke(scope: CoroutineScope): ResultAndException<HttpResponse<UserLoginResult>> {
        // The leading empty string makes + build text, so area code 86 and phone 5550100 give
        // "865550100".
        val userInfo = "" + model.areaCode.value!! + model.phoneInput.value!!
        val userPwd = verifyCode
        // The same salt is sent again with the login request below.
        val encryptResult = UserUtils.encryptCredentials(userInfo, userPwd, model.verifyCodeResult!!.salt!!)
        val result = runBus {
            CommissionApi.phoneVerifyCodeLogin(model.areaCode.value!!, model.phoneInput.value!!, encryptResult.ticket, model.verifyCodeResult!!.salt!!,
                    thirdType = model.errorCode,
                    authToken = model.phoneNumber)
        }
        // Attach the random key used for encryption to the login result
        result.value?.result?.rndkey = encryptResult.rndkey
        return result
    }
}
