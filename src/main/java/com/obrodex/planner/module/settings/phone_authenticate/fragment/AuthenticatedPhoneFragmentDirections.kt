/*
 * Builds the navigation request that moves from the authenticated-phone screen to the old-phone
 * captcha screen. It carries a verification-code result and the time the last code was sent. The
 * companion's factory wraps both values in a private NavDirections. Its actionId names the route,
 * and its arguments getter packs the values into a new Bundle on each read. equals and hashCode
 * use both fields, so two requests holding equal values count as the same.
 */
package com.obrodex.planner.module.settings.phone_authenticate.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.obrodex.planner.R
import com.obrodex.planner.module.user.service.VerifyCodeResult
import java.io.Serializable

class AuthenticatedPhoneFragmentDirections private constructor() {
    companion object {
        /**
         * lastCodeSendTs defaults to 0 when the caller has no earlier send time.
         */
        fun actionToCaptchaPhoneOld(
            sendCaptchaResult: VerifyCodeResult,
            lastCodeSendTs: Long = 0
        ): NavDirections = ActionToCaptchaPhoneOld(sendCaptchaResult, lastCodeSendTs)

        private class ActionToCaptchaPhoneOld(
            private val sendCaptchaResult: VerifyCodeResult,
            private val lastCodeSendTs: Long
        ) : NavDirections {
            override val actionId: Int get() = R.id.action_authenticatedPhoneFragment_to_captchaPhoneOldFragment

            override val arguments: Bundle get() {
                val result = Bundle()
                // The test looks at the VerifyCodeResult class, not the instance. Parcelable is
                // checked first, so a type that implements both interfaces is stored as
                // Parcelable. A type with neither makes every read of arguments throw.
                if (Parcelable::class.java.isAssignableFrom(VerifyCodeResult::class.java)) {
                    result.putParcelable("sendCaptchaResult", this.sendCaptchaResult as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(VerifyCodeResult::class.java)) {
                    result.putSerializable(
                        "sendCaptchaResult",
                        this.sendCaptchaResult as Serializable
                    )
                } else {
                    throw UnsupportedOperationException(
                        VerifyCodeResult::class.java.name +
                                " must implement Parcelable or Serializable or must be an" +
                                " Enum."
                    )
                }
                result.putLong("lastCodeSendTs", this.lastCodeSendTs)
                return result
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as ActionToCaptchaPhoneOld

                if (sendCaptchaResult != other.sendCaptchaResult) return false
                if (lastCodeSendTs != other.lastCodeSendTs) return false

                return true
            }

            override fun hashCode(): Int {
                var result = sendCaptchaResult.hashCode()
                // Combines the field hashes with multiplier 31; for field hashes 7 and 2 the
                // result is 31*7+2 = 219.
                result = 31 * result + lastCodeSendTs.hashCode()
                return result
            }

            override fun toString(): String {
                return "ActionAuthenticatedPhoneFragmentToCaptchaPhoneOldFragment(" +
                        "sendCaptchaResult=$sendCaptchaResult" +
                        ", lastCodeSendTs=$lastCodeSendTs)"
            }
        }
    }
}
