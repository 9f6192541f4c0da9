/*
 * Rebuilds the screen's typed navigation arguments from a Bundle. sendCaptchaResult is required
 * and must be non-null; a missing key or a null value throws IllegalArgumentException.
 * lastCodeSendTs is optional and becomes 0 when absent.
 */
package com.obrodex.planner.module.settings.phone_authenticate.fragment

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.obrodex.planner.module.user.service.VerifyCodeResult

import java.io.Serializable

data class CaptchaPhoneOldFragmentArgs(
    val sendCaptchaResult: VerifyCodeResult,
    val lastCodeSendTs: Long = 0L
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CaptchaPhoneOldFragmentArgs {
            // Points the bundle at this class's loader so that the stored VerifyCodeResult can be
            // unmarshalled.
            bundle.classLoader = CaptchaPhoneOldFragmentArgs::class.java.classLoader
            val sendCaptchaResult: VerifyCodeResult?
            if (!bundle.containsKey("sendCaptchaResult")) {
                throw IllegalArgumentException("Required argument \"sendCaptchaResult\" is missing and does not have an android:defaultValue")
            } else {
                // Only Parcelable or Serializable types can be read back from a Bundle; any other
                // type throws UnsupportedOperationException.
                if (!Parcelable::class.java.isAssignableFrom(VerifyCodeResult::class.java) && !Serializable::class.java.isAssignableFrom(
                        VerifyCodeResult::class.java
                    )
                ) {
                    throw UnsupportedOperationException(VerifyCodeResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // bundle.get is untyped, so the value is cast and then checked for null.
                    sendCaptchaResult = bundle.get("sendCaptchaResult") as VerifyCodeResult?
                    if (sendCaptchaResult == null) {
                        throw IllegalArgumentException("Argument \"sendCaptchaResult\" is marked as non-null but was passed a null value.")
                    }
                }
            }

            val lcts: Long
            // A missing key yields 0L, the same value as the constructor default.
            if (bundle.containsKey("lastCodeSendTs")) {
                lcts = bundle.getLong("lastCodeSendTs")
            } else {
                lcts = 0L
            }

            return CaptchaPhoneOldFragmentArgs(sendCaptchaResult, lcts)
        }
    }
}
