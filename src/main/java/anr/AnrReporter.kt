/*
 * Starts ANR handling once per process. init uploads stored reports when f0_2.p() is true and then
 * starts AnrDetector's polling. sendPendingReports loads report files from InstrumentUtility, keeps the
 * valid ones, sorts them with InstrumentData.compareTo and uploads at most five. onUploadResponse clears
 * the reports after a successful reply. As in AnrDetector, CrashShield gates each method and
 * receives its throwables.
 */
package anr

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.Utility
import com.facebook.GraphResponse
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShield
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReporter {
    private val reportsSent = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun init() {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) {
            return
        }

        try {
            // getAndSet lets only the first call through, and every later call returns here.
            if (reportsSent.getAndSet(true)) {
                return
            }

            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                sendPendingReports()
            }
            AnrDetector.start()
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrReporter::class.java)
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun sendPendingReports() {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) {
            return
        }

        try {
            // Returns before any report file is read when c1_2.V() is true.
            if (Utility.isDataProcessingRestricted) {
                return
            }

            val reports = InstrumentUtility.listAnrReportFiles().map { InstrumentData.Builder.load(it) }
                .filter { it.isValid }
                .sortedWith { o1, o2 -> compareReports(o1, o2) }

            val array = JSONArray()
            // Caps the batch at five, so with eight valid reports only indices 0 to 4 go into the
            // array.
            for (i in 0 until reports.size.coerceAtMost(5)) {
                array.put(reports[i])
            }

            InstrumentUtility.sendReports("anr_reports", array, object : GraphRequest.Callback {
                override fun onCompleted(response: GraphResponse) = onUploadResponse(reports, response)
            })
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrReporter::class.java)
        }
    }

    private fun compareReports(c1: InstrumentData, c2: InstrumentData): Int {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) {
            return 0
        }

        return try {
            c1.compareTo(c2)
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrReporter::class.java)
            // Returning zero treats the pair as equal, so the sort still completes.
            0
        }
    }

    private fun onUploadResponse(list: List<InstrumentData>, response: GraphResponse) {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) {
            return
        }

        try {
            try {
                if (response.error == null) {
                    val data = response.jsonObject

                    // Reports are cleared only when b() is null and the d() JSON has success set
                    // to true. A missing or non-boolean success key throws JSONException, which is
                    // caught, so the reports stay in place.
                    if (data?.getBoolean("success") == true) {
                        for (report in list) {
                            report.clear()
                        }
                    }
                }
            } catch (_: JSONException) {
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrReporter::class.java)
        }
    }
}
