package config

import com.obrodex.planner.common.globalsetting.GlobalSettingManager

/** The user-centre server's address (global setting "uc_1"), in each form its callers use. */
object ServerConfig {
    @get:JvmName("baseUrlValue")
    val baseUrl: String
        get() = GlobalSettingManager.userServer.url!!

    fun baseUrl() = baseUrl

    fun getBaseUrl() = baseUrl

    fun getUcS1Url() = baseUrl
}
