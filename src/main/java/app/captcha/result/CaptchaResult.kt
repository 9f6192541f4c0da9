package app.captcha.result

import com.obrodex.planner.module.user.service.VerifyCodeResult

/** State of one request for a verification code (SendCaptchaUseCase). */
sealed class CaptchaResult {
    object IdleResult : CaptchaResult()

    object LoginRequiredResult : CaptchaResult()

    data class SuccessResult(val result: VerifyCodeResult, val verifyCodeType: Int) : CaptchaResult()

    data class FailureResult(val code: Int?, val lastSendTs: Long?, val sceneForTrack: Int) : CaptchaResult()
}
