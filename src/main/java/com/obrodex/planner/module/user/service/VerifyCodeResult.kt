/*
 * Holds the aver, salt and ts values from a JSON response and can be passed through Android
 * Parcels. It writes and reads its three nullable strings in a fixed order.
 */
package com.obrodex.planner.module.user.service

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyCodeResult(
    @Json(name = "aver") val aver: String? = null,
    @Json(name = "salt") val salt: String? = null,
    @Json(name = "ts") val timeStamp: String? = null
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order aver, salt, timeStamp must match the reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(aver)
        out.writeString(salt)
        out.writeString(timeStamp)
    }

    class Creator(): Parcelable.Creator<VerifyCodeResult>{
        override fun createFromParcel(parcel: Parcel): VerifyCodeResult {
            // Positional arguments are read back in the same order they were written.
            return VerifyCodeResult(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<VerifyCodeResult?> {
            return arrayOfNulls(size)
        }

    }

    companion object{
        /**
         * Exposed as a static field because Android looks up CREATOR by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyCodeResult> = Creator()
    }


}
