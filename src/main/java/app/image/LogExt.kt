/*
 * Adds logWithLevel to AppLogger, routing android.util.Log priority constants to the matching
 * method; any unknown level logs as verbose.
 */
package app.image

import android.util.Log
import app.log.AppLogger

fun AppLogger.logWithLevel(level: Int, tag: String, message: String) {
    when (level) {
        Log.VERBOSE -> verbose(tag, message)
        Log.DEBUG -> debug(tag, message)
        Log.INFO -> info(tag, message)
        Log.WARN -> warn(tag, message)
        Log.ERROR -> error(tag, message)
        else -> verbose(tag, message)
    }
}
