/*
 * Holds a process-wide flag that markInitialized sets to true and nothing here resets.
 */
package app.core

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object InitFlag {
    private var initialized = false
    private val TAG = InitFlag::class.java.canonicalName

    @JvmStatic
    fun markInitialized() {
        initialized = true
    }
}
