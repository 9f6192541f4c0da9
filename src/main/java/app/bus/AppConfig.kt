/*
 * Holds process-wide settings: log switches kept in a preferences store, directory paths, and
 * channel and build mode read lazily from manifest meta-data. init must run first, because it sets
 * appContext, which every meta-data lookup and the isRelease default depend on, and it fills the
 * lateinit path fields. The channel getters cache their result in volatile fields and look it up
 * again on each call while the cached value is null or empty.
 */
package app.bus

import android.content.Context
import android.content.pm.PackageManager.GET_META_DATA
import android.os.Environment
import app.locale.LocaleHelper
import app.locale.LocaleManager
import app.log.AppLogger
import java.io.File

object AppConfig {
    /** the application context, set first in [init]; this layer keeps it so that it does not need BaseApplication */
    lateinit var appContext: Context
    /** AdIdStore's preferences file */
    private val store by lazy { SharedPrefs("fh_shared_preferences_utils") }

    /**
     * Each log switch writes its new value to the store as soon as it is set, so the assignments
     * in init also write back the value they read, or the default.
     */
    var isLogOpen: Boolean = false
        set(value) {
            field = value
            store.putBoolean("key_log_open", value)
        }
    
    var isNetworkLogOpen: Boolean = false
        set(value) {
            field = value
            store.putBoolean("key_log_network_open", value)
        }

    var isSensorLogOpen: Boolean = false
        set(value) {
            field = value
            store.putBoolean("key_log_sensor_open", value)
        }
    
    /**
     * app的文件目录最后带/
     */
    lateinit var FILES_DIR: String
    /**
     * app的缓存目录，最后带/
     */
    lateinit var CACHE_DIR: String
    
    lateinit var APP_DIR: String
    lateinit var PICTURE_DIR: String
    lateinit var picturesAppDir: String
    lateinit var downloadsDir: String
    lateinit var downloadsAppDir: String
    
    lateinit var WEBVIEW_CACHE: String
    lateinit var cameraDir: String
    lateinit var NATIVE_CAMERA_CACHE: String
    
    @Volatile
    private var cachedChannelId: String? = ""
    @Volatile
    private var cachedApkChannel: String? = ""
    @Volatile
    private var buildMode: String? = null

    /**
     * Reads meta-data key fh_channel_value. A failure is only printed and leaves the cache null or
     * empty, so the next call tries again.
     */
    val apkChannel: String?
        get() {
            if (cachedApkChannel.isNullOrEmpty()) {
                try {
                    val instance = appContext
                    val packageInfo = instance
                        .packageManager.getApplicationInfo(instance.packageName, GET_META_DATA)
                    val bundle = packageInfo.metaData
                    cachedApkChannel = bundle.getString("fh_channel_value")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                AppLogger.debug("Global", "getApkChannel $cachedApkChannel")
            }
            return cachedApkChannel
        }
    /**
     * Any locale other than the three helper locales, for example French, falls back to "zhCn".
     */
    val language: String
        get() {
            val locale = LocaleManager.getLocale()
            return when (locale) {
                LocaleHelper.simplifiedLocale() -> "zhCn"
                LocaleHelper.traditionalLocale() -> "zhTc"
                LocaleHelper.englishLocale() -> "en"
                else -> "zhCn"
            }
        }
    val buildModel: String?
        get() {
            if (buildMode.isNullOrEmpty()) {
                try {
                    val instance = appContext
                    val packageInfo = instance
                        .packageManager.getApplicationInfo(instance.packageName, GET_META_DATA)
                    val bundle = packageInfo.metaData
                    buildMode = bundle.getString("fh_build_mode")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                AppLogger.debug("Global", "getBuildModel $buildMode")
            }
            return buildMode
        }
    /**
     * Prefers the value saved in the store, then the manifest channel, which is saved only when
     * non-empty so later processes read it from the store. Example: the store is empty and the
     * manifest has "abc", so this returns "abc" and stores it.
     */
    val channelId: String?
        get() {
            if (cachedChannelId.isNullOrEmpty()) {
                cachedChannelId = store.getString("key_channel_id")!!
                if (cachedChannelId.isNullOrEmpty()) {
                    cachedChannelId = apkChannel
                    if (!cachedChannelId.isNullOrEmpty()) {
                        store.putString("key_channel_id", cachedChannelId)
                    }
                }
                AppLogger.debug("Global", "getChannel $cachedChannelId")
            }
            return cachedChannelId
        }
    
    fun isDebug(): Boolean {
        return buildModel == "debug"
    }
    
    fun isRelease(): Boolean {
        return buildModel == "release"
    }

    /**
     * Without JvmName, this getter and the isDebug() function would both compile to isDebug() on
     * the JVM and clash; the same holds for isRelease.
     */
    @get:JvmName("isDebugMode")
    val isDebug: Boolean get() = isDebug()
    @get:JvmName("isReleaseMode")
    val isRelease: Boolean get() = isRelease()
    val filesDir: String get() = FILES_DIR
    val pictureDir: String get() = PICTURE_DIR
    val nativeCameraCache: String get() = NATIVE_CAMERA_CACHE
    fun getCacheDir(): String = CACHE_DIR
    fun getAppDir(): String = APP_DIR
    
    fun init(context: Context) {
        // Any exception is only printed and stops init partway, so fields assigned after the
        // failing step stay unset and reading them throws UninitializedPropertyAccessException.
        try {
            appContext = context.applicationContext ?: context
            val sep = File.separator
            FILES_DIR = context.filesDir.absolutePath
            // isRelease() reads meta-data through appContext, so appContext must already be set;
            // unless the build mode is "release", the switches default to on.
            isLogOpen = store
                .getBooleanOr("key_log_open", !isRelease())
            isNetworkLogOpen = store
                .getBooleanOr("key_log_network_open", !isRelease())
            isSensorLogOpen = store
                .getBooleanOr("key_log_sensor_open", !isRelease())
            // Paths keep a trailing separator so names can be appended directly: "/data/x/files"
            // becomes "/data/x/files/".
            if (!FILES_DIR.endsWith(sep)) {
                FILES_DIR = FILES_DIR + sep
            }

            CACHE_DIR = context.cacheDir.absolutePath
            if (!CACHE_DIR.endsWith(sep)) {
                CACHE_DIR = CACHE_DIR + sep
            }
            
            APP_DIR = FILES_DIR + "demoapp" + sep
            
            PICTURE_DIR = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + sep + "demoapp" + sep
            // picturesAppDir and downloadsAppDir are relative, like "Pictures/demoapp", with no
            // trailing separator, unlike PICTURE_DIR and downloadsDir.
            picturesAppDir = Environment
                .DIRECTORY_PICTURES + sep + "demoapp"
            
            downloadsDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + sep + "demoapp" + sep
    
            downloadsAppDir = Environment
                .DIRECTORY_DOWNLOADS + sep + "demoapp"
    
            AppLogger.verbose("Global", "APP_DIR:$APP_DIR")
    
            WEBVIEW_CACHE = APP_DIR + "webview_cache" + sep
            cameraDir = WEBVIEW_CACHE + "camera" + sep
            NATIVE_CAMERA_CACHE = APP_DIR + "camera" + sep
            
            // Only APP_DIR and NATIVE_CAMERA_CACHE are created here; mkdirs also creates missing
            // parents.
            File(APP_DIR).mkdirs()
            File(NATIVE_CAMERA_CACHE).mkdirs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
