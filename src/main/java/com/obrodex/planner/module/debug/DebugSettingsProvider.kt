/*
 * Supplies the SharedPrefs named "debug_settings"; every invoke calls SharedPrefs again.
 */
package com.obrodex.planner.module.debug

import app.bus.SharedPrefs

internal object DebugSettingsProvider : () -> SharedPrefs {

    override fun invoke(): SharedPrefs = SharedPrefs("debug_settings")
}
