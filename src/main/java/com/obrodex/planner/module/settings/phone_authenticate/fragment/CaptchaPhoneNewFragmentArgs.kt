/*
 * Holds the typed navigation arguments for CaptchaPhoneNewFragment and rebuilds them from a Bundle
 * in fromBundle. Keys are checked in a fixed order: oldSalt, oldCode, sendCaptchaResult, phone,
 * areaCode and sync. The first missing key, or a null value for a non-null field, raises
 * IllegalArgumentException. lastCodeSendTs is the only optional key and falls back to 0L.
 */
package com.obrodex.planner.module.settings.phone_authenticate.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.obrodex.planner.module.user.service.VerifyCodeResult
import java.io.Serializable

data class CaptchaPhoneNewFragmentArgs(
    val oldSalt: String,
    val oldCode: String,
    val sendCaptchaResult: VerifyCodeResult,
    val phone: String,
    val areaCode: String,
    val sync: Int,
    val lastCodeSendTs: Long,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CaptchaPhoneNewFragmentArgs {
            var oldSalt: String
            // Bundle.get needs the app's class loader to unmarshal a custom VerifyCodeResult; with
            // the wrong loader, reading it can fail with a class-not-found error.
            bundle.classLoader = CaptchaPhoneNewFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("oldSalt")) {
                throw IllegalArgumentException("Required argument \"oldSalt\" is missing and does not have an android:defaultValue")
            } else {
                oldSalt = bundle.getString("oldSalt") ?: throw IllegalArgumentException("Argument \"oldSalt\" is marked as non-null but was passed a null value.")
                val oldCode: String
                if (!bundle.containsKey("oldCode")) {
                    throw IllegalArgumentException("Required argument \"oldCode\" is missing and does not have an android:defaultValue")
                } else {
                    oldCode = bundle.getString("oldCode") ?: throw IllegalArgumentException("Argument \"oldCode\" is marked as non-null but was passed a null value.")
                    if (!bundle.containsKey("sendCaptchaResult")) {
                        throw IllegalArgumentException("Required argument \"sendCaptchaResult\" is missing and does not have an android:defaultValue")
                    } else {
                        val sendCaptchaResult: VerifyCodeResult
                        // This check looks only at the VerifyCodeResult class, not at the bundle's
                        // content. If that type implements neither interface, every call throws
                        // UnsupportedOperationException before any value is read.
                        if (!Parcelable::class.java.isAssignableFrom(VerifyCodeResult::class.java) && !Serializable::class.java.isAssignableFrom(VerifyCodeResult::class.java)) {
                            throw UnsupportedOperationException(VerifyCodeResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        } else {
                            // Bundle.get is untyped, so a non-null value of another type throws
                            // ClassCastException here, while null reaches the explicit
                            // IllegalArgumentException.
                            sendCaptchaResult = bundle.get("sendCaptchaResult") as VerifyCodeResult? ?: throw IllegalArgumentException("Argument \"sendCaptchaResult\" is marked as non-null but was passed a null value.")
                            var phone: String
                            if (!bundle.containsKey("phone")) {
                                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
                            } else {
                                phone = bundle.getString("phone") ?: throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
                                if (!bundle.containsKey("areaCode")) {
                                    throw IllegalArgumentException("Required argument \"areaCode\" is missing and does not have an android:defaultValue")
                                } else {
                                    val areaCode: String
                                    areaCode = bundle.getString("areaCode") ?: throw IllegalArgumentException("Argument \"areaCode\" is marked as non-null but was passed a null value.")
                                    if (!bundle.containsKey("sync")) {
                                        throw IllegalArgumentException("Required argument \"sync\" is missing and does not have an android:defaultValue")
                                    } else {
                                        // Only the key's presence is checked; Bundle.getInt
                                        // returns 0 when the stored value is not an Int.
                                        val sync = bundle.getInt("sync")
                                        // For example, a bundle without lastCodeSendTs yields 0L,
                                        // which the fragment copies into codeSentAt.
                                        val lastCodeSendTs = if (bundle.containsKey("lastCodeSendTs")) {
                                            bundle.getLong("lastCodeSendTs")
                                        } else {
                                            0L
                                        }
                                        return CaptchaPhoneNewFragmentArgs(
                                            oldSalt,
                                            oldCode,
                                            sendCaptchaResult,
                                            phone,
                                            areaCode,
                                            sync,
                                            lastCodeSendTs)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
