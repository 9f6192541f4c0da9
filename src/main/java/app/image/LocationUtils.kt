/*
 * Gets a device location after asking for coarse and fine location permission, and reports it
 * through success or failure callbacks. getGeoLocation requests the permissions, then on the main
 * thread calls getLastKnownLocation, which polls every enabled provider's cached fix and keeps the
 * most accurate one. Each successful poll stores the fix and its time in the shared lastLocation
 * fields, which getGeoLocation reuses as a fallback for up to 30 seconds.
 */
package app.image

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.fragment.app.FragmentActivity
import app.log.AppLogger
import com.obrodex.planner.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object LocationUtils {
    /**
     * Written only by a successful poll; lastLocationTime holds wall-clock milliseconds for the
     * 30-second freshness check.
     */
    private var lastLocation: Location? = null
    private var lastLocationTime: Long = 0L

    /**
     * Makes up to repeatNum passes over the enabled providers and stops at the first pass that
     * yields any fix; returns null if every pass finds none.
     */
    @SuppressLint("MissingPermission")
    private suspend fun getLastKnownLocation(activity: FragmentActivity, repeatNum: Int): Location? {
        var bestLocation: Location? = null

        for (i in 0 until repeatNum) {
            val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val providers = locationManager.getProviders(true)

            for (provider in providers) {
                val location = locationManager.getLastKnownLocation(provider)
                if (location != null) {
                    // A lower accuracy value is a smaller error radius, so a 10 m fix replaces a
                    // 50 m one.
                    if (bestLocation == null || location.accuracy < bestLocation.accuracy) {
                        bestLocation = location
                    }
                }
            }

            if (bestLocation != null) {
                lastLocationTime = System.currentTimeMillis()
                lastLocation = bestLocation
                break
            }

            // Runs after every failed pass, including the last, so three empty passes take about 3
            // seconds.
            delay(1000) // Wait 1 second before retrying
        }

        return bestLocation
    }

    // Get geographic location information
    @SuppressLint("MissingPermission")
    fun getGeoLocation(
        activity: FragmentActivity,
        successCallback: (location: Location) -> Unit,
        failCallback: (errId: Int, errMsg: String) -> Unit
    ) {
        PermissionUtils.requestPermissionsWithRationale(
            activity,
            ResourceHelper.getString(R.string.s1),
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            ResourceHelper.getString(R.string.q1),
        ){
            // Runs on the main thread; delay suspends rather than blocking it.
            MainScope().launch(Dispatchers.Main.immediate) {
                if (it == true) {
                    // Permission granted, proceed with location retrieval
                    val bestLocation = getLastKnownLocation(activity, 3)

                    if (bestLocation != null) {
                        successCallback.invoke(bestLocation)
                    } else if (lastLocation != null && System.currentTimeMillis() - lastLocationTime < 30000) {
                        // Example: a fix cached 20000 ms ago passes the check and is reported at
                        // once; the six-pass poll that follows only refreshes the cache, and its
                        // result is not delivered.
                        successCallback.invoke(lastLocation!!)
                        getLastKnownLocation(activity, 6)
                    } else {
                        // With no fresh cache, six more passes take up to about 6 seconds before
                        // failing with code -2.
                        val newBestLocation = getLastKnownLocation(activity, 6)
                        if (newBestLocation != null) {
                            successCallback.invoke(newBestLocation)
                        } else {
                            failCallback.invoke(-2, ResourceHelper.getString(R.string.w0))
                        }
                    }
                } else {
                    // Permission denied
                    if (PermissionUtils.isPermissionPermanentlyDenied(activity, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        PermissionUtils.isPermissionPermanentlyDenied(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // At least one location permission is permanently denied
                        AppLogger.error("LocationUtils", "用户设置了禁止访问位置权限")
                    }
                    // Code -1 marks a permission failure, distinct from -2 for no location.
                    failCallback.invoke(-1, ResourceHelper.getString(R.string.R1))
                }
            }

        }
    }

}
