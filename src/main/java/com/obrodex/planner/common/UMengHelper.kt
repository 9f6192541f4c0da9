package com.obrodex.planner.common

/**
 * UMeng push. The UMeng SDK is not part of this build, so no device registers with it and there is
 * no device token to show.
 */
object UMengHelper {

    fun deviceToken(): String? = null
}
