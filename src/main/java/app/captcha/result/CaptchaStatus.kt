package app.captcha.result

/** State of checking a typed verification code. */
sealed class CaptchaStatus {
    object IdleStatus : CaptchaStatus()

    object ErrorStatus : CaptchaStatus()

    object CompletedStatus : CaptchaStatus()

    data class MessageStatus(val error: Int?) : CaptchaStatus()
}
