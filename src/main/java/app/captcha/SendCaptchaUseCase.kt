/*
 * Requests a phone verification code through CommissionApi and turns the HTTP response into a
 * CaptchaResult. A success carries the payload and verifyCodeType, and a failure carries the error
 * code and the last-send timestamp.
 */
package app.captcha

import app.bus.tryInvoke
import app.captcha.result.CaptchaResult
import app.user.session.UserManager
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.planner.module.user.service.VerifyCodeResult
import com.obrodex.stock.common.http.HttpResponse
import com.obrodex.stock.common.http.isSuccess

class SendCaptchaUseCase {
    /**
     * The areaCode and phone defaults are read from the current user on each call, and become
     * empty strings when no user is present.
     */
    suspend fun sendPhoneCaptcha(
        captcha: String? = null,
        areaCode: String = UserManager.getCurrentUser()?.areaCode ?: "",
        phone: String = UserManager.getCurrentUser()?.phone ?: "",
        scene: Int? = null,
        verifyCodeType: Int = 1
    ): CaptchaResult {
        // tryInvoke catches anything the request throws. In that case value is null, and the else
        // branch builds a FailureResult with a null code and timestamp.
        val resultData = tryInvoke<HttpResponse<VerifyCodeResult>> {
            // a missing scene falls back to 40
            CommissionApi.requestVerifyCode(areaCode, phone, captcha, scene ?: 40, verifyCodeType)
        }.value
        if (resultData.isSuccess()) {
            // This assumes that a successful response always carries a non-null result payload.
            return CaptchaResult.SuccessResult(resultData!!.result!!, verifyCodeType)
        } else {
            return CaptchaResult.FailureResult(
                resultData?.error?.code,
                resultData?.error?.lastCodeSendTs,
                sceneForTrack = verifyCodeType
            )
        }
    }
}
