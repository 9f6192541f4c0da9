/*
 * Builds the navigation request from the modify-phone screen to the new-phone captcha screen. It
 * carries the old phone's salt and code, the verification-code result for the new number, the new
 * phone and its area code, a sync value and the last send time. The companion's factory passes all
 * seven values into a private NavDirections. Its arguments getter writes each one to a fresh
 * Bundle under its own name. equals and hashCode cover every field, so requests differing in any
 * value are unequal.
 */
package com.obrodex.planner.module.settings.phone_authenticate.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.obrodex.planner.R
import com.obrodex.planner.module.user.service.VerifyCodeResult
import java.io.Serializable

class ModifyPhoneFragmentDirections private constructor() {
    companion object {
        /**
         * Only lastCodeSendTs has a default (0); every other argument must be supplied, in this
         * order.
         */
        fun actionToCaptchaPhoneNew(
            oldSalt: String,
            oldCode: String,
            sendCaptchaResult: VerifyCodeResult,
            phone: String,
            areaCode: String,
            sync: Int,
            lastCodeSendTs: Long = 0
        ): NavDirections = ActionToCaptchaPhoneNew(
            oldSalt,
            oldCode, sendCaptchaResult, phone, areaCode, sync, lastCodeSendTs
        )

        private class ActionToCaptchaPhoneNew(
            private val oldSalt: String,
            private val oldCode: String,
            private val sendCaptchaResult: VerifyCodeResult,
            private val phone: String,
            private val areaCode: String,
            private val sync: Int,
            private val lastCodeSendTs: Long
        ) : NavDirections {
            // Names the navigation action that the NavController looks up to find the destination.
            override val actionId: Int get() = R.id.action_modifyPhoneFragment_to_captchaPhoneNewFragment

            override val arguments: Bundle get() {
                val result = Bundle()
                result.putString("oldSalt", this.oldSalt)
                result.putString("oldCode", this.oldCode)
                // The type test runs on the class, so the branch is fixed by what VerifyCodeResult
                // implements, not by the value passed. Parcelable wins over Serializable when both
                // apply. If neither applies, reading arguments throws
                // UnsupportedOperationException.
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
                // phone and areaCode are stored as separate strings; no separator is added or
                // checked here.
                result.putString("phone", this.phone)
                result.putString("areaCode", this.areaCode)
                // sync goes in as an Int and lastCodeSendTs as a Long, so the receiver must read
                // them with the matching getters.
                result.putInt("sync", this.sync)
                result.putLong("lastCodeSendTs", this.lastCodeSendTs)
                return result
            }

            // Two requests are equal only if all seven fields match, checked one by one in
            // declaration order with an early exit on the first mismatch.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as ActionToCaptchaPhoneNew

                if (oldSalt != other.oldSalt) return false
                if (oldCode != other.oldCode) return false
                if (sendCaptchaResult != other.sendCaptchaResult) return false
                if (phone != other.phone) return false
                if (areaCode != other.areaCode) return false
                if (sync != other.sync) return false
                if (lastCodeSendTs != other.lastCodeSendTs) return false

                return true
            }

            override fun hashCode(): Int {
                // Each step multiplies the running value by 31 and adds the next field's hash, so
                // the result depends on field order; Int overflow simply wraps around.
                var result = oldSalt.hashCode()
                result = 31 * result + oldCode.hashCode()
                result = 31 * result + sendCaptchaResult.hashCode()
                result = 31 * result + phone.hashCode()
                result = 31 * result + areaCode.hashCode()
                result = 31 * result + sync.hashCode()
                result = 31 * result + lastCodeSendTs.hashCode()
                return result
            }

            override fun toString(): String {
                return "ActionModifyPhoneFragmentToCaptchaPhoneNewFragment(" +
                        "oldSalt=$oldSalt" +
                        ", oldCode=$oldCode" +
                        ", sendCaptchaResult=$sendCaptchaResult" +
                        ", phone=$phone" +
                        ", areaCode=$areaCode" +
                        ", sync=$sync" +
                        ", lastCodeSendTs=$lastCodeSendTs)"
            }
        }
    }
}
