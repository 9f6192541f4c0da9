/*
 * Builds one-line log text for an Intent; IntentFormatter and NotificationHelper are aliases that
 * delegate to IntentUtils.describe.
 */
package com.obrodex.stock.utils

import android.content.Intent

/** Intent的日志描述：action、data与全部extras */
object IntentUtils {

    @JvmStatic
    fun describe(intent: Intent?): String {
        intent ?: return "null"
        // Extras become comma-joined key=value pairs; with no extras the braces stay empty, as in
        // extras={}.
        val extras = intent.extras?.let { b -> b.keySet().joinToString(",") { "$it=${b.get(it)}" } } ?: ""
        return "Intent{action=${intent.action}, data=${intent.data}, extras={$extras}}"
    }
}

object IntentFormatter {
    @JvmStatic
    fun toLogString(intent: Intent?): String = IntentUtils.describe(intent)
}

object NotificationHelper {
    @JvmStatic
    fun describeIntent(intent: Intent?): String = IntentUtils.describe(intent)
}
