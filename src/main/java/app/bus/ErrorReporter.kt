/*
 * Forwards caught exceptions to the crash-reporting SDK through CrashReport.postCatchedException.
 */
package app.bus

import com.tencent.bugly.crashreport.CrashReport

object ErrorReporter {
    fun reportException(exception: Throwable?) {
        CrashReport.postCatchedException(exception)
    }
}
