/*
 * Forwards debug, info and throwable errors the same way AppLogger does, but logcat output is
 * gated by AppConfig.isNetworkLogOpen instead of isLogOpen.
 */
package app.log

import app.bus.AppConfig

object SecondaryLogger {

	fun debug(tag: String?, msg: String?) {
		XlogLogger.debug(
			tag, msg,
			AppConfig.isNetworkLogOpen
		)
	}

	fun info(tag: String?, msg: String?) {
		XlogLogger.info(
			tag, msg,
			AppConfig.isNetworkLogOpen
		)
	}

	fun errorWithThrowable(tag: String?, msg: String?, throwable: Throwable?) {
		XlogLogger.errorWithThrowable(
			tag, msg, throwable,
			AppConfig.isNetworkLogOpen
		)
	}

}
