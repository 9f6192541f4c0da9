package app.captcha.result

import com.obrodex.planner.module.user.service.VerifyCodeResult

/** State of one request for a verification code (SendCaptchaUseCase). */
sealed class CaptchaResult {
    object IdleResult : CaptchaResult()

    object LoginRequiredResult : CaptchaResult()

    data class SuccessResult(val result: VerifyCodeResult, val verifyCodeType: Int) : CaptchaResult() {
        // the names the screens read the same values under
        val verifyCodeResult: VerifyCodeResult get() = result
        val verifyScene: Int get() = verifyCodeType
    }

    data class FailureResult(val code: Int?, val lastSendTs: Long?, val sceneForTrack: Int) : CaptchaResult() {
        val errorCode: Int? get() = code
        val verifyCodeType: Int get() = sceneForTrack
        // when the last code (voice or SMS) was sent, as the server's error data says
        val time: Long? get() = lastSendTs
        val voiceCodeSentAt: Long? get() = lastSendTs
    }
}
