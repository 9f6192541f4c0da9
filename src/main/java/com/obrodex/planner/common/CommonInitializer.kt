package com.obrodex.planner.common

/** What starts once the user has accepted the privacy agreement. */
object CommonInitializer {
    fun init() {
        GlobalEventListener.ensureInitialized()
    }

    fun initialize() = init()
}
