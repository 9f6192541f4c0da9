/*
 * Polls the activity manager every 500 ms on a single scheduler thread and reports this app's
 * not-responding state once for each distinct main-thread stack trace. start() schedules
 * checkActivityManager, which passes the ActivityManager to reportErrorProcesses, and
 * lastReportedState carries the last trace sent from one poll to the next. Each entry point
 * returns early when CrashShield flags this class, and hands any throwable to CrashShield.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShield
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.InstrumentData
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrDetector {
    private val appUid = android.os.Process.myUid()
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the trace of the last report sent, so a poll that sees the same trace sends nothing.
     */
    private var lastReportedState = ""
    private val anrCheckTask = Runnable { checkActivityManager() }

    private fun checkActivityManager() {
        if (CrashShield.isObjectCrashing(AnrDetector::class.java)) {
            return
        }

        try {
            val am = FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            reportErrorProcesses(am)
        } catch (_: Exception) {
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrDetector::class.java)
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun reportErrorProcesses(am: ActivityManager?) {
        if (CrashShield.isObjectCrashing(AnrDetector::class.java)) {
            return
        }

        try {
            am ?: return

            val processes = am.processesInErrorState ?: return

            for (process in processes) {
                if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                    process.uid == appUid
                ) {

                    val mainThread = Looper.getMainLooper().thread
                    val stackTrace = InstrumentUtility.getStackTrace(mainThread)

                    // The trace is stored before the report is sent, so while the main thread
                    // stays blocked on the same trace, later polls skip it.
                    if (stackTrace != lastReportedState && InstrumentUtility.isSDKRelatedThread(mainThread)) {
                        lastReportedState = stackTrace.orEmpty()
                        val report = InstrumentData.Builder.build(process.shortMsg, stackTrace)
                        report.save()

                    }
                }
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrDetector::class.java)
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun start() {
        if (CrashShield.isObjectCrashing(AnrDetector::class.java)) {
            return
        }

        try {
            // A delay of 0 runs the first check at once, then again every 500 ms.
            scheduler.scheduleAtFixedRate(anrCheckTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrDetector::class.java)
        }
    }
}
