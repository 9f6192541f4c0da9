/*
 * Holds the app's global setting, meaning server addresses and parameters, in one process-wide
 * instance obtained through SingleManager. On creation the instance loads the JSON cached in
 * FeatureSwitch for the current environment and falls back to an asset file for that environment.
 * loadSettingFromNet then fetches a newer copy asynchronously, merges it, saves it and posts
 * GlobalSettingEvent. The companion getters read the current in-memory setting on each access, so
 * they see merged values at once. Before anything reads setting, ensureSettingLoaded must have
 * run, and init takes care of that.
 */
package com.obrodex.planner.common.globalsetting

import android.annotation.SuppressLint
import com.obrodex.planner.common.AppEnv
import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.common.http.isSuccess
import com.obrodex.stock.utils.AppUtils
import com.obrodex.stock.utils.FileUtil
import config.ServerConfig
import app.bus.AppConfig
import app.bus.ConsentChecker
import app.bus.EventBus
import app.bus.SingleManager
import app.bus.TypeReference as TypeToken
import app.bus.tryInvoke as asyncResult
import core.toJson
import core.toObjectOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.AppLogger
import retrofit2.await

private const val TAG = "GlobalSettingManager"

class GlobalSettingManager private constructor() {
    companion object {
        /**
         * The instance is looked up on every access. The first creation runs init, which loads the
         * setting, and the !! throws if SingleManager returns null.
         */
        private val manager: GlobalSettingManager
            get() = SingleManager.getOrCreate(GlobalSettingManager::class.java)!!

        /**
         * Replaces the in-memory setting synchronously from the cache or an asset, then starts a
         * background network refresh.
         */
        fun reloadSetting() {
            manager.ensureSettingLoaded()
            refreshSetting()
        }

        fun refreshSetting() {
            manager.loadSettingFromNet()
        }

        /**
         * Overwrites the stored JSON for the current environment before reloading, so the old
         * cached copy cannot be reused.
         */
        fun clearCache() {
            AppLogger.debug(TAG, "clean cache")
            FeatureSwitch.setGlobalSetting(AppEnv.getEnv(), "")
            reloadSetting()
        }

        /** 根据host查找远端Server */
        fun findServerByHost(hostName: String): GlobalSetting.ServerBean? {
            ServerType.values().forEach {
                if (it.server.url?.contains("//$hostName") == true) {
                    return it.server
                }
            }
            return null
        }

        val advertServer get() = ServerType.ADVERT.server
        /**
         * service_telphones is read as a comma-separated string: for "p,q", this gives "p" and
         * secondGlobalParameter gives "q", while a missing index yields null.
         */
        val firstGlobalParameter get() = globalParameters.service_telphones.split(",").getOrNull(0)
        val fhWebServer get() = ServerType.FHWEB.server
        val secondGlobalParameter get() = globalParameters.service_telphones.split(",").getOrNull(1)
        val newsServer get() = ServerType.NEWS.server
        val ossServer get() = ServerType.OSS.server
        /**
         * Throws if params is null. A cache is only accepted with params, and the defaults always
         * get a fresh GlobalParameters.
         */
        val globalParameters get() = manager.setting.params!!
        val pubServer get() = ServerType.PUB.server
        val sensorServer get() = ServerType.SENSOR.server
        /**
         * Returns a map copy taken at call time, or null when serverConfigs is absent.
         */
        val serverMap get() = manager.setting.serverConfigs?.toMap()
        val userServer get() = ServerType.USER.server
        val webServer get() = ServerType.WEB.server

        /** Setting 是否可用 */
        val isSettingAvailable
            get() = (ConsentChecker.isGooglePlayChannel(AppConfig.channelId)
                    || ConsentChecker.isGooglePlayChannel(AppConfig.apkChannel)) && isGlobalFlagOn

        /**
         * 是否可以前往市场, 由后台全局开关控制
         */
        val isGlobalFlagOn get() = globalParameters.android_upgrade_from_market == 1

        val settingText get() = manager.setting.ipLocation

        /** The user-centre server's address, as ServerConfig gives it. */
        fun getServerSetting() = ServerConfig

        fun getSetting() = ServerConfig

        /** The app's main (user-centre) server. */
        fun getServerBean(): GlobalSetting.ServerBean? = userServer

        /**
         * A public entry point to the instance's private loader.
         */
        fun ensureSettingLoaded() = manager.ensureSettingLoaded()

        /**
         * Each key must exist in serverConfigs, and readCacheSetting rejects any cache that lacks
         * one of them.
         */
        private enum class ServerType(val key: String) {
            USER("uc_1"),        // 用户
            WEB("web_1"),
            SENSOR("sensor_1"),
            MSG_CENTER("mc"),    // 消息中心
            PUB("pub_1"),
            CHANNEL("channel_1"),// 渠道
            FHWEB("web"),
            ADVERT("ad_1"),
            OSS("oss"),
            NEWS("news_1");

            // Throws if serverConfigs or this entry's key is missing.
            val server get() = manager.setting.serverConfigs!![key]!!
        }
    }

    /**
     * Runs once, when SingleManager creates the instance, so setting is filled before any
     * companion getter can read it.
     */
    init {
        AppLogger.debug(TAG, "init process = ${AppUtils.getCurrentProcessName(BaseApplication.instance)}")
        ensureSettingLoaded()
    }

    /**
     * Reading this before ensureSettingLoaded has run throws UninitializedPropertyAccessException.
     */
    private lateinit var setting: GlobalSetting

    /**
     * 优先使用缓存配置，缓存不可用时使用内置默认配置
     */
    private fun ensureSettingLoaded() {
        if (!tryLoadCache()) {
            loadDefault()
        }
    }

    /**
     * 尝试读取上次的Setting缓存,并立即使用
     */
    private fun tryLoadCache(): Boolean {
        // Outside release and debug builds, the cache is skipped and the asset default is always
        // used.
        if (!AppConfig.isRelease && !AppConfig.isDebug) return false

        val cacheSetting = readCacheSetting() ?: return false
        setting = cacheSetting
        return true
    }

    private fun loadDefault() {
        setting = readDefaultSetting()
    }

    private class CacheSettingTypeToken : TypeToken<GlobalSetting>()
    /**
     * Returns null on any exception, on unparseable JSON, when params is null, or when any
     * ServerType key is missing. Callers can therefore treat null as "use defaults".
     */
    private fun readCacheSetting(): GlobalSetting? {
        AppLogger.debug(TAG, "readCacheSetting")
        return try {
            val settingJson = FeatureSwitch.getGlobalSetting(AppEnv.getEnv())
            AppLogger.debug(TAG, "read setting from Cache: $settingJson")
            settingJson.toObjectOrNull<GlobalSetting>(CacheSettingTypeToken().getType())
                ?.takeIf {
                    it.params != null && !it.serverConfigs.isNullOrEmpty()
                            && ServerType.values().all { t -> it.serverConfigs?.get(t.key) != null }
                }
        } catch (e: Throwable) {
            AppLogger.errorWithThrowable(TAG, "readCacheSetting failed", e)
            null
        }
    }

    private class SitSettingTypeToken : TypeToken<GlobalSetting>()
    private class UatSettingTypeToken : TypeToken<GlobalSetting>()
    private class DevSettingTypeToken : TypeToken<GlobalSetting>()
    private class PrdSettingTypeToken : TypeToken<GlobalSetting>()
    private class DefaultSettingWriteTypeToken : TypeToken<Any>()
    private fun readDefaultSetting(): GlobalSetting {
        AppLogger.debug(TAG, "readDefaultSetting")
        /**
         * Any environment other than uat, prd or dev falls back to the sit asset. In every case
         * params is replaced with a fresh GlobalParameters, whatever the asset contains.
         */
        val defaultSetting = when (AppEnv.getEnv()) {
            "uat" -> readAssetSetting("global_setting_uat.json", UatSettingTypeToken())
            "prd" -> readAssetSetting("global_setting_prd.json", PrdSettingTypeToken())
            "dev" -> readAssetSetting("global_setting_dev.json", DevSettingTypeToken())
            else -> readAssetSetting("global_setting_sit.json", SitSettingTypeToken())
        }
        // 重置GlobalParameters
        defaultSetting.params = GlobalSetting.GlobalParameters()
        AppLogger.debug(TAG, "read setting from default: ${defaultSetting.toJson(DefaultSettingWriteTypeToken().getType())}")
        return defaultSetting
    }

    private fun readAssetSetting(fileName: String, typeToken: TypeToken<GlobalSetting>): GlobalSetting {
        val content = FileUtil.readAssetAsString(fileName, BaseApplication.instance)
        // The !! throws when the asset does not parse, because there is no further fallback.
        return content.toObjectOrNull<GlobalSetting>(typeToken.getType())!!
    }

    /**
     * 保存本地缓存setting
     */
    private fun saveCache() {
        // 记录保存缓存时的App版本号
        setting.appVersionCode = 1090000
        // The appVersionCode stamp set above goes into this JSON. loadSettingFromNet later
        // compares it with the same constant.
        val settingString = setting.toJson(CacheWriteTypeToken().getType())
        AppLogger.debug(TAG, "cache setting: $settingString")
        // Stored under the environment key, which readCacheSetting and clearCache also use.
        FeatureSwitch.setGlobalSetting(AppEnv.getEnv(), settingString)
    }

    private class CacheWriteTypeToken : TypeToken<Any>()

    @SuppressLint("CheckResult")
    fun loadSettingFromNet() {
        /**
         * Uses the same build guard as tryLoadCache, so other builds never fetch.
         */
        if (!AppConfig.isRelease && !AppConfig.isDebug) return

        /**
         * Runs in GlobalScope on the main dispatcher, so it is tied to no lifecycle. await
         * suspends instead of blocking, and the merge replaces state on the main thread.
         */
        GlobalScope.launch(Dispatchers.Main) {
            val asyncResult = asyncResult {
                // 缓存来自当前App版本时才带上缓存的配置版本号
                val version = if (setting.appVersionCode == 1090000) setting.version else 0
                // For example, a cache stamped 1090000 that holds version 5 sends 5, while any
                // other stamp sends 0.
                GlobalSettingApi.fetchGlobalSetting(version).await()
            }
            val response = asyncResult.value
            val result = response?.result
            AppLogger.debug(TAG, "loadSettingFromNet:${result?.toJson(NetResultTypeToken().getType())}")
            if (response.isSuccess()) {
                var merged = false
                // Older results are dropped, while equal versions still go to merge: with 5 held,
                // a received 5 merges and a received 4 does not.
                if (result != null && result.version >= setting.version) {
                   merged = setting.merge(result)
                    AppLogger.debug(TAG, "mergeData result = $merged")
                }
                // The cache is rewritten and listeners are notified only when merge reports true.
                if (merged) {
                    saveCache()
                    EventBus.post(GlobalSettingEvent)
                }
            } else {
                // Failures are only logged, and the in-memory setting stays unchanged.
                asyncResult.exception?.let {
                    AppLogger.errorWithThrowable(TAG, "loadSettingFromNet Exception", it)
                }
            }
        }
    }


    private class NetResultTypeToken : TypeToken<Any>()
}
