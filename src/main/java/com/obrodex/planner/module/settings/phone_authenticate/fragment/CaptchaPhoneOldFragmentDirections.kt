/*
 * Builds the navigation request from the old-phone captcha screen to the modify-phone screen. It
 * carries oldSalt and oldCode as two string arguments under the keys "oldSalt" and "oldCode".
 * equals and hashCode compare both strings.
 */
package com.obrodex.planner.module.settings.phone_authenticate.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.obrodex.planner.R

class CaptchaPhoneOldFragmentDirections private constructor() {
    companion object {
        fun actionToModifyPhone(oldSalt: String, oldCode: String): NavDirections =
            ActionToModifyPhone(oldSalt, oldCode)

        private class ActionToModifyPhone(
            private val oldSalt: String,
            private val oldCode: String
        ) : NavDirections {
            override val actionId: Int get() = R.id.action_captchaPhoneOldFragment_to_modifyPhoneFragment

            // Each read builds a fresh Bundle, so edits to one returned Bundle never show up in
            // later reads.
            override val arguments: Bundle get() {
                val result = Bundle()
                result.putString("oldSalt", this.oldSalt)
                result.putString("oldCode", this.oldCode)
                return result
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as ActionToModifyPhone

                if (oldSalt != other.oldSalt) return false
                if (oldCode != other.oldCode) return false

                return true
            }

            override fun hashCode(): Int {
                // Field order matters: with oldSalt hash 3 and oldCode hash 5 the result is 31*3+5
                // = 98, but swapping the two values gives 31*5+3 = 158.
                var result = oldSalt.hashCode()
                result = 31 * result + oldCode.hashCode()
                return result
            }

            override fun toString(): String {
                return "ActionCaptchaPhoneOldFragmentToModifyPhoneFragment(" +
                        "oldSalt=$oldSalt" +
                        ", oldCode=$oldCode)"
            }
        }
    }
}
