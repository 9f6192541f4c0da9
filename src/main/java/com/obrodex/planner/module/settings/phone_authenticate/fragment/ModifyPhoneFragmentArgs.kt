/*
 * Builds the two required navigation arguments of ModifyPhoneFragment, oldSalt and oldCode, from a
 * Bundle. fromBundle throws IllegalArgumentException both for a missing key and for a key holding
 * null, each with its own message. As a result, any instance it returns holds two non-null
 * strings.
 */
package com.obrodex.planner.module.settings.phone_authenticate.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class ModifyPhoneFragmentArgs(
  val oldSalt: String,
  val oldCode: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ModifyPhoneFragmentArgs {
      // The class loader is set before any read, so the bundle unpacks its contents with this
      // class's loader.
      bundle.setClassLoader(ModifyPhoneFragmentArgs::class.java.classLoader)
      val __oldSalt : String?
      if (bundle.containsKey("oldSalt")) {
        __oldSalt = bundle.getString("oldSalt")
        // A key that is present but holds null is rejected separately from an absent key.
        if (__oldSalt == null) {
          throw IllegalArgumentException("Argument \"oldSalt\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"oldSalt\" is missing and does not have an android:defaultValue")
      }
      val __oldCode : String?
      if (bundle.containsKey("oldCode")) {
        __oldCode = bundle.getString("oldCode")
        if (__oldCode == null) {
          throw IllegalArgumentException("Argument \"oldCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"oldCode\" is missing and does not have an android:defaultValue")
      }
      return ModifyPhoneFragmentArgs(__oldSalt, __oldCode)
    }
  }
}
