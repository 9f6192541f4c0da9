/*
 * Singleton process-wide uncaught-exception handler. It logs the throwable through AppLogger and
 * then passes it to whichever default handler was installed before install() ran.
 */
package app.bus

import app.log.AppLogger

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private val tag = "CrashHandler"
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    companion object {
        private val instance = CrashHandler()

        @JvmStatic
        fun getInstance() = instance
    }

    private fun logException(throwable: Throwable?) {
        if (throwable == null) return
        AppLogger.errorWithThrowable(tag, "localCatchException", throwable)
    }

    fun install() {
        // The previous handler is captured before it is replaced, so the platform's usual crash
        // handling still runs after logging. If there was no previous handler, the exception is
        // only logged.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        logException(ex)
        defaultHandler?.uncaughtException(thread, ex)
    }
}
