/*
 * Routes analytics log lines to XlogLogger. warn maps to error level, and both methods pass
 * AppConfig.isSensorLogOpen as the third argument.
 */
package app.analytics

import app.bus.AppConfig
import app.log.XlogLogger

object TrackLog {
    fun warn(
        tag: String,
        message: String?,
    ) {
        XlogLogger.error(tag, message, AppConfig.isSensorLogOpen)
    }

    fun info(
        tag: String,
        message: String?,
    ) {
        XlogLogger.info(tag, message, AppConfig.isSensorLogOpen)
    }
}
