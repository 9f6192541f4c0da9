/*
 * Gives app-wide logging calls that forward each level to XlogLogger. Each call passes
 * AppConfig.isLogOpen, read at that moment, as the logcat switch, so toggling the flag affects
 * later calls at once. The first call here also initializes XlogLogger.
 */
package app.log

import app.bus.AppConfig

object AppLogger {

	fun verbose(tag: String?, msg: String?) {
		XlogLogger.verbose(
			tag, msg,
			AppConfig.isLogOpen
		)
	}

	fun debug(tag: String?, msg: String?) {
		XlogLogger.debug(
			tag, msg,
			AppConfig.isLogOpen
		)
	}

	fun info(tag: String?, msg: String?) {
		XlogLogger.info(
			tag, msg,
			AppConfig.isLogOpen
		)
	}

	fun warn(tag: String?, msg: String?) {
		XlogLogger.warn(
			tag, msg,
			AppConfig.isLogOpen
		)
	}

	fun error(tag: String?, msg: String?) {
		XlogLogger.error(
			tag, msg,
			AppConfig.isLogOpen
		)
	}

	fun errorWithThrowable(tag: String?, msg: String?, throwable: Throwable?) {
		XlogLogger.errorWithThrowable(
			tag, msg, throwable,
			AppConfig.isLogOpen
		)
	}

}
