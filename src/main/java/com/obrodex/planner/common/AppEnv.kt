package com.obrodex.planner.common

/** The server environment the app connects to ("dev", "sit", "uat" or "prd"), kept in FeatureSwitch. */
object AppEnv {
    fun getEnv(): String = FeatureSwitch.getAppConnEnv()

    fun setEnv(env: String) = FeatureSwitch.setAppConnEnv(env)

    fun labelOf(env: String) = env.uppercase()
}
