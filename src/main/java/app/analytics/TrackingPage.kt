package app.analytics

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker

/**
 * Screen that reports itself to SensorsData; the screen name defaults to the
 * implementing class name.
 */
interface TrackingPage : ScreenAutoTracker {
    fun getScreenName(): String = this::class.java.name

    override fun getScreenUrl(): String = getScreenName()
}
