/*
 * Holds the app's global configuration as parsed from JSON, and its merge method folds a newer
 * copy into the current one. Merge only touches version, the extended parameters and the server
 * entries, and leaves appVersionCode and ipLocation as they are. The JSON keys come from the @Json
 * names, so the params field is read and written under extendParams.
 */
package com.obrodex.planner.common.globalsetting

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GlobalSetting {
    @Json(name = "serverConfigs")
    var serverConfigs: MutableMap<String, ServerBean>? = null //服务器地址配置

    @Json(name = "version")
    var version: Int = 0 //全局配置版本号

    @Json(name = "appVersionCode")
    var appVersionCode: Int = 0 //app版本号

    @Json(name = "extendParams")
    var params: GlobalParameters? = null //扩展参数

    @Json(name = "ipLocation")
    var ipLocation: String = "CN"

    /**
     * Returns true when anything was taken from newSetting, and null input returns false with
     * nothing changed. Example: current version 3, new version 3, null params and null
     * serverConfigs gives false.
     */
    fun merge(newSetting: GlobalSetting?): Boolean {
        if (newSetting == null) {
            return false
        }
        var isUpdated = false
        var newVersion: Int? = newSetting.version
        if (newVersion == version) {
            //版本号没变，不用合并
            newVersion = null
        }
        if (newVersion != null) {
            isUpdated = true
            version = newVersion
        }
        val newParams: GlobalParameters? = newSetting.params
        if (newParams != null) {
            isUpdated = true
            // params is replaced as a whole, not merged field by field.
            params = newParams
        }
        val newServerConfigs: MutableMap<String, ServerBean>? = newSetting.serverConfigs
        if (newServerConfigs != null) {
            // The flag is set for any non-null map before its entries are checked. Keys in the new
            // map overwrite existing ones, and existing keys absent from it are kept.
            isUpdated = true
            for ((key, value) in newServerConfigs) {
                // Entries with a null or blank url are skipped, leaving any existing entry for
                // that key untouched.
                if (value?.url.isNullOrBlank()) {
                    continue
                }
                (serverConfigs ?: mutableMapOf<String, ServerBean>().also { serverConfigs = it })[key] = value
            }
        }
        return isUpdated
    }


    @JsonClass(generateAdapter = true)
    data class ServerBean(
        @Json(name = "url")
        val url: String? = null,
        @Json(name = "ipList")
        val ipList: List<IpBean>? = null,
    ) {
        override fun toString(): String {
            return url ?: ""
        }
    }

    @JsonClass(generateAdapter = true)
    data class IpBean(
        @Json(name = "name")
        val name: String? = null,
        @Json(name = "ip")
        val ip: String? = null,
    )


    @JsonClass(generateAdapter = true)
    class GlobalParameters {
        /**
         * These underscored names are also the JSON keys, and each default stays when its key is
         * missing from the JSON.
         */
        var android_upgrade_from_market: Int = 1

        var auth_query_freq: Int = 8

        var service_telphones: String = "400 555 0100,+852 5555 0100"

        var share_path: String = "/m"

    }

}
