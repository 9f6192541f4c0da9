/*
 * Builds and sends SensorsData analytics events. A caller gets an instance from the companion,
 * chains put calls to collect non-null properties, then calls track. track hands the instance to a
 * pool thread, where doTrack turns the properties into a JSONObject and passes it to the SDK. The
 * companion holds the shared enabled flag, and init must run first on the main thread, because
 * every SDK-facing method except login returns early while isEnabled is false. Other companion
 * methods register super properties, flush, read the distinct id and change the server URL.
 */
package app.analytics

import app.bus.AppConfig
import app.bus.ThreadPoolMgr
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.utils.AdIdStore
import com.obrodex.stock.utils.AppUtils
import com.obrodex.stock.utils.ProxySettings
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * The constructor is private, so instances come from create, event, createEvent or newProperties.
 * eventName is null only for property-only builders, which track refuses to send.
 */
class SensorManager private constructor(
    private val eventName: String?,
) {
    /**
     * A repeated name overwrites the earlier value, so put("a", 1).put("a", 2) sends a=2.
     */
    private val properties = HashMap<String, Any>()

    fun put(
        name: String,
        value: Any?,
    ): SensorManager {
        // Null values are dropped rather than stored, so callers can pass optional fields without
        // checks. The builder is returned either way for chaining.
        if (value != null) {
            properties[name] = value
        }
        return this
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        // Copying and clearing share one runCatching. If a put throws, later entries are not
        // copied, the map is not cleared, and the partly filled object is still returned.
        runCatching {
            properties.forEach { (key, value) -> json.put(key, value) }
            // Because the map is cleared, a second toJson call on the same builder yields an empty
            // object.
            properties.clear()
        }.onFailure { TrackLog.warn(TAG_SENSOR, it.message) }
        return json
    }

    fun track() {
        // Before init, events are dropped without logging, not queued.
        if (!isEnabled) return
        if (eventName.isNullOrEmpty()) {
            TrackLog.warn(TAG_SENSOR, "eventName.isNullOrEmpty")
            return
        }
        // Sending happens on a pool thread, so the properties map is read when the task runs
        // rather than at this call.
        ThreadPoolMgr.getInstance().execute {
            doTrack(this)
        }
    }

    companion object SensorManagerCompanion {
        private const val TAG_SENSOR = "SensorsTrack"

        /**
         * Whether SensorsData has been started by [init]. Read from any
         * thread, hence `@Volatile`.
         */
        @Volatile
        var isEnabled = false
            /**
             * Only init sets this, and only from false to true. Nothing resets it.
             */
            private set

        private val longValuesByKey = HashMap<String, Long>()

        private fun doTrack(sensorManager: SensorManager) {
            val json = sensorManager.toJson()
            // Uses the application-context overload, so it does not depend on the caller's screen.
            SensorsDataAPI.sharedInstance(BaseApplication.appContext).track(sensorManager.eventName, json)
            TrackLog.info(TAG_SENSOR, "track event:${sensorManager.eventName} props:$json")
        }

        /**
         * Start building a SensorsData track call. Call `.track()`
         * at the end of the chain to dispatch the event asynchronously.
         */
        fun create(eventName: String? = null): SensorManager = SensorManager(eventName)

        /**
         * event and createEvent behave the same as create with a name.
         */
        fun event(eventName: String): SensorManager = create(eventName)

        fun createEvent(eventName: String): SensorManager = create(eventName)

        /** Properties only (no event name), e.g. for a screen's track properties. */
        fun newProperties(): SensorManager = create()

        fun flush() {
            if (!isEnabled) return
            runCatching {
                SensorsDataAPI.sharedInstance().flush()
            }.onFailure { TrackLog.warn(TAG_SENSOR, it.message) }
        }

        /**
         * Returns null before init instead of reaching an unstarted SDK.
         */
        fun getDistinctId(): String? {
            if (!isEnabled) return null
            return SensorsDataAPI.sharedInstance().distinctId
        }

        fun init(
            context: BaseApplication?,
            serverUrl: String,
        ) {
            // A second call, or any call off the main thread, returns without effect or logging.
            // Because the check and the set run only on the main thread, init cannot start the SDK
            // twice.
            if (isEnabled || !AppUtils.isMainThread()) {
                return
            }
            isEnabled = true
            TrackLog.info(TAG_SENSOR, "sensors url:$serverUrl")
            // 15 sets all four auto-track event bits
            val options =
                SAConfigOptions(serverUrl)
                    .setAutoTrackEventType(15)
                    .enableJavaScriptBridge(true)
            options.enableLog(AppConfig.isSensorLogOpen).enableTrackPageLeave(
                true,
                true,
            )
            // In debug builds both flush thresholds are set to zero.
            if (AppConfig.isDebug) {
                options.setFlushBulkSize(0).setFlushInterval(0)
            }
            SensorsDataAPI.startWithConfigOptions(context, options)
            val sa = SensorsDataAPI.sharedInstance()
            sa.trackFragmentAppViewScreen()
            // Flushes once right after startup.
            sa.flush()
        }

        /**
         * Unlike the other methods, this has no isEnabled check. A null uin logs out; otherwise
         * the number is sent in decimal, so 1024L logs in as "1024".
         */
        fun login(uin: Long?) {
            val sa = SensorsDataAPI.sharedInstance(BaseApplication.appContext)
            if (uin == null) sa.logout() else sa.login(uin.toString())
        }

        fun registerUserProvider(provider: UserProfileSource) {
            if (!isEnabled) return
            runCatching {
                // The SDK keeps this lambda and calls userInfoJson whenever it asks for dynamic
                // super properties. The provider's values are therefore read at that time, not at
                // registration.
                SensorsDataAPI.sharedInstance().registerDynamicSuperProperties { userInfoJson(provider) }
            }.onFailure { TrackLog.warn(TAG_SENSOR, it.message) }
        }

        /**
         * Returns null when building the object throws. With org.json, putting a null uin removes
         * the key, so a null uin sends no "uin" field.
         */
        private fun userInfoJson(provider: UserProfileSource): JSONObject? =
            runCatching {
                JSONObject()
                    .put("uin", provider.uin)
                    .put("area_code", provider.areaCode)
                    .put("phone_num", provider.phoneNum)
            }.onFailure { TrackLog.warn(TAG_SENSOR, it.message) }
                .getOrNull()

        fun registerAppProperties() {
            if (!isEnabled) return
            // All properties go in one registerSuperProperties call at the end, so an exception
            // from any getter above skips registering all of them.
            runCatching {
                val sa = SensorsDataAPI.sharedInstance(BaseApplication.appContext)
                val props = JSONObject()
                props.put("app_id", "channel_app")
                props.put("channel_id", AppConfig.channelId)
                props.put("apk_channel_id", AppConfig.apkChannel)
                props.put("app_device_id", AppUtils.getDeviceUniqueId(BaseApplication.appContext))
                props.put("google_ad_id", AdIdStore.getGoogleAdId())
                props.put("use_http_proxy", ProxySettings.isHttpProxyEnabled)
                sa.registerSuperProperties(props)
                // Logs the SDK's merged super properties, read back after registration.
                TrackLog.info(
                    TAG_SENSOR,
                    "initApp ${SensorsDataAPI.sharedInstance(BaseApplication.appContext).superProperties}",
                )
            }.onFailure { TrackLog.warn(TAG_SENSOR, it.message) }
        }

        fun trackInstall() {
            if (!isEnabled) return
            runCatching {
                val props = JSONObject()
                props.put("DownloadChannel", AppConfig.channelId)
                SensorsDataAPI.sharedInstance().trackAppInstall(props)
            }.onFailure { TrackLog.warn(TAG_SENSOR, it.message) }
        }

        fun updateServerUrl(serverUrl: String?) {
            // Follows the same main-thread rule as init. Calls off the main thread, or before
            // init, are ignored.
            if (!isEnabled || !AppUtils.isMainThread()) {

                return
            }
            if (serverUrl.isNullOrEmpty()) {
                return
            }
            val current = SensorsDataAPI.sharedInstance().serverUrl
            // Skipped when unchanged, so passing the URL already in use does nothing.
            if (serverUrl == current) return
            SensorsDataAPI.sharedInstance().setServerUrl(serverUrl)
        }
    }
}
