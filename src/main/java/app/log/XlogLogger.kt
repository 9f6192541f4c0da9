/*
 * Writes logs to files through the xlog library and, when the caller's flag is set, also to
 * logcat. The first access opens an async appender under AppConfig.filesDir. Each level method
 * then mirrors the message to logcat before handing it to xlog's Log. flush and destroy act on
 * that appender, and every write method drops null messages.
 */
package app.log

import app.bus.AppConfig
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog

object XlogLogger {

	private const val TAG: String = "XLOG"

	/**
	 * These paths are declared before init so they are set when init runs, because Kotlin
	 * initializes properties and init blocks in source order.
	 */
	private val logPath = AppConfig.filesDir + "/xlog"
	fun getLogPath() = logPath

	private val cashPath = AppConfig.filesDir + "/xlog_cache"

	init {
		val xlog = Xlog()
		// The level is INFO in release builds and DEBUG otherwise, so xlog filters out lower-level
		// calls in release.
		Xlog.open(
			true,
			if (AppConfig.isRelease) Xlog.LEVEL_INFO
			else Xlog.LEVEL_DEBUG,
			Xlog.AppednerModeAsync,
			cashPath,
			logPath,
			"FHLOG",
			"50137ea0f79f4e387f43a25a1ff32da1f632313260f304275a10a7c30a5f556874bd0b7487ace131f6b203cf19c498706601f17eb820bb8cec7b42f8f4a3ce49"
		)
		Log.setLogImp(xlog)
		// xlog's own console output is off, so logcat printing happens only through printChunked
		// or android.util.Log in this object.
		Log.setConsoleLogOpen(false)
		// Files are kept for seven days (604800 seconds), and each file is capped at 3 shl 20 =
		// 3145728 bytes.
		xlog.setMaxAliveTime(0, 7 * 24 * 3600L)
		xlog.setMaxFileSize(0, (3 shl 20).toLong())
		info(
			TAG,
			"init;logPath=${logPath};cashPath=${cashPath}",
			AppConfig.isLogOpen
		)
	}

	private fun printToLogcat(level: Int, tag: String?, msg: String) {
		// Any level not listed prints nothing.
		when (level) {
			Log.LEVEL_FATAL -> {
				android.util.Log.wtf(tag, msg)
			}
			Log.LEVEL_ERROR -> {
				android.util.Log.e(tag, msg)
			}
			Log.LEVEL_WARNING -> {
				android.util.Log.w(tag, msg)
			}
			Log.LEVEL_VERBOSE -> {
				android.util.Log.v(tag, msg)
			}
			Log.LEVEL_DEBUG -> {
				android.util.Log.d(tag, msg)
			}
			Log.LEVEL_INFO -> {
				android.util.Log.i(tag, msg)
			}
		}
	}

	// Logcat truncates long entries, so long messages are printed in chunks.
	private fun printChunked(level: Int, tag: String?, msg: String) {
		// With a 4000-character limit, a 9000-character message gives chunkCount 2. It prints a
		// length header, then three lines labelled chunk 0..2 of 2: 0-4000, 4000-8000, then
		// substring(8000) for the rest.
		val maxLogSize = 1000 * 4
		val length = msg.length
		if (length > maxLogSize) {
			printToLogcat(level, tag, "msg.length = $length")
			val chunkCount = length / maxLogSize
			for (i in 0..chunkCount) {
				val start = i * maxLogSize
				val end = start + maxLogSize
				if (end >= length) {
					printToLogcat(
						level,
						tag,
						"chunk $i of $chunkCount:${msg.substring(start)}"
					)
				} else {
					printToLogcat(
						level,
						tag,
						"chunk $i of $chunkCount:${msg.substring(start, end)}"
					)
				}
			}
		} else {
			printToLogcat(level, tag, msg)
		}
	}

	fun flush(isSync: Boolean = false) {
		info(TAG, "flush;isSync=$isSync", AppConfig.isLogOpen)
		Log.appenderFlushSync(isSync)
	}

	fun verbose(tag: String?, msg: String?, consoleLogOpen: Boolean) {
		if (msg == null) return
		if (consoleLogOpen) printChunked(Log.LEVEL_VERBOSE, tag, msg)
		Log.v(tag, msg)
	}

	fun debug(tag: String?, msg: String?, consoleLogOpen: Boolean) {
		if (msg == null) return
		if (consoleLogOpen) printChunked(Log.LEVEL_DEBUG, tag, msg)
		Log.d(tag, msg)
	}

	fun info(tag: String?, msg: String?, consoleLogOpen: Boolean) {
		if (msg == null) return
		if (consoleLogOpen) printChunked(Log.LEVEL_INFO, tag, msg)
		Log.i(tag, msg)
	}

	fun warn(tag: String?, msg: String?, consoleLogOpen: Boolean) {
		if (msg == null) return
		if (consoleLogOpen) printChunked(Log.LEVEL_WARNING, tag, msg)
		Log.w(tag, msg)
	}

	fun error(tag: String?, msg: String?, consoleLogOpen: Boolean) {
		if (msg == null) return
		if (consoleLogOpen) printChunked(Log.LEVEL_ERROR, tag, msg)
		Log.e(tag, msg)
	}

	fun errorWithThrowable(
		tag: String?,
		msg: String?,
		throwable: Throwable?,
		consoleLogOpen: Boolean
	) {
		if (msg == null) return
		// Unlike the other levels, this logcat copy is not chunked and carries the throwable.
		if (consoleLogOpen) android.util.Log.e(tag, msg, throwable)
		Log.e(tag, msg, throwable)
	}

	fun destroy() {
		info(TAG, "destroy", AppConfig.isLogOpen)
		Log.appenderClose()
	}

}
