/*
 * Suspend wrappers that run a block and return a ResultAndException instead of throwing.
 * retryInvoke makes repeated attempts with 100 ms pauses between them, and tryInvoke makes one
 * attempt.
 */
package app.bus

import app.log.AppLogger
import kotlinx.coroutines.delay

/**
 * @param times to set max retry count, if times is <=1, it only runs once.
 */
suspend fun <T> retryInvoke(
    times: Long = 3,
    exceptionHandler: ((Boolean, Throwable) -> Unit)? = null,
    handler: suspend () -> T
): ResultAndException<T> {
    // A times value of zero or below is clamped to a single attempt.
    val retryTimes = if (times <= 1) 1L else times
    if (retryTimes >= 1) {
        var tries = 1L
        var exception: Throwable? = null
        while (tries <= retryTimes) {
            try {
                // a success after failed tries still carries the last failure
                return ResultAndException(result = handler(), exception = exception)
            } catch (e: Throwable) {
                exception = e
                AppLogger.errorWithThrowable("retryInvoke", "error=${e.message}", e)
                // The boolean is true only on the final failed attempt. Example: with times=3 and
                // every call failing, the block runs three times with two 100 ms delays, the
                // handler sees false, false, true, and the result is null with the last exception.
                exceptionHandler?.invoke(tries == retryTimes, e)
            }
            tries++
            if (tries <= retryTimes) {
                delay(100)
            } else {
                break
            }
        }
        return ResultAndException(exception = exception, result = null)
    }
    return ResultAndException(null, null)
}

/**
 * Runs the block once, and on any Throwable prints the stack trace and returns the exception with
 * a null result.
 */
suspend fun <T> tryInvoke(handler: suspend () -> T): ResultAndException<T> {
    return try {
        ResultAndException(result = handler())
    } catch (e: Throwable) {
        e.printStackTrace()
        ResultAndException(exception = e, result = null)
    }
}
