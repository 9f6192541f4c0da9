/*
 * The annotation makes Hilt generate the Hilt_FHHIltApplication base class, which sets up the
 * app-wide dependency container.
 */
package com.obrodex.planner.enter

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
open class FHHIltApplication: Hilt_FHHIltApplication() {
}
