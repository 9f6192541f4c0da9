/*
 * Collects facts about the device, the running process and the app itself, such as build fields,
 * free memory and storage in megabytes, ROM type and version, process name, root status and a
 * device identifier, and it also opens launch and settings screens. Many results are cached after
 * the first lookup, either in volatile fields of this singleton or in AdIdStore preferences, so
 * later calls skip the shell, file or package-manager work. The device id is resolved in order:
 * the AdIdStore value, then the "device_id" default preference, then getStoredDeviceId (IMEI,
 * Android ID, stored random UUID), then a hash of getPlatformInfo plus nanoTime, and the winner is
 * written back to AdIdStore. Shell probing goes through getSystemProperty and
 * isSetuidOrExecutable, which each start a process and read one line of its output.
 */
package com.obrodex.stock.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.os.StatFs
import android.preference.PreferenceManager
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.log.AppLogger
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.UUID

object AppUtils {

    /**
     * Only the constant name reaches callers: getRomNameAndVersion stores type.name, and aliasName
     * is private with no reader in this object.
     */
    enum class RomType(private val aliasName: String) {
        MIUI("小米"),
        FLYME("魅族"),
        EMUI("华为荣耀"),
        COLOR("OPPO"),
        FUNTOUCH("vivo"),
        SMARTISAN("锤子"),
        ONEPLUS("一加"),
        OTHERS("其他")
    }

    /**
     * Lazily filled caches, where null or empty means not computed yet; versionCode uses 0 for
     * that, so a failed or null-context lookup is retried on the next call.
     */
    @Volatile private var debuggable: Boolean? = null
    @Volatile private var rooted: Boolean? = null
    @Volatile private var deviceId: String? = null
    @Volatile private var versionName: String? = null
    @Volatile private var versionCode: Int = 0
    @Volatile private var platformInfo: String? = null

    /**
     * Android IDs equal to any of these are rejected by isValidAndroidId, which sends
     * getStoredDeviceId on to the random UUID.
     */
    private val invalidAndroidIds = listOf("9774d56d682e549c", "0123456789abcdef", "0000000000000000")

    /**
     * Runs "getprop <name>" and returns only the first line of its output, or null if the process
     * cannot be started or read; callers test isNullOrEmpty, so both null and empty count as an
     * absent property.
     */
    private fun getSystemProperty(name: String): String? {
        var reader: BufferedReader? = null
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec("getprop $name")
            reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
            val line = reader.readLine()
            reader.close()
            return line
        } catch (er: IOException) {
            AppLogger.errorWithThrowable("AppUtils", "Unable to read prop $name", er)
        } finally {
            try {
                reader?.close()
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
            // Destroying the child process in finally ends it even when reading failed.
            process?.destroy()
        }
        return null
    }

    // Looks at the owner execute position of the "ls -l" permission string ('x' or setuid 's').
    private fun isSetuidOrExecutable(filePath: String): Boolean {
        var process: Process? = null
        return try {
            // Output such as "-rwsr-xr-x root root ... su" has the owner execute slot at index 3,
            // here 's', which gives true.
            process = Runtime.getRuntime().exec("ls -l $filePath")
            val line = BufferedReader(InputStreamReader(process.inputStream)).readLine()
            // The length check keeps line[3] in range; if ls prints nothing to stdout, line is
            // null and the result is false.
            if (line != null && line.length >= 4) {
                val c = line[3]
                c == 's' || c == 'x'
            } else false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            try {
                process?.inputStream?.close()
                process?.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * True only when the calling thread is the thread that owns the main Looper.
     */
    fun isMainThread(): Boolean = Looper.getMainLooper().thread == Thread.currentThread()

    @SuppressLint("NewApi")
    fun isNotificationsEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Returns false for an empty package name or when no launch intent exists; exceptions from
     * startActivity are not caught here and reach the caller.
     */
    fun launchApp(context: Context): Boolean {
        val packageName = context.applicationInfo.packageName
        if (packageName == null || packageName.isEmpty()) return false

        val launchIntent = LaunchIntentHelper.getLaunchIntent(context, packageName)
        return if (launchIntent == null) {
            AppLogger.error("AppUtils", "Didn't exist launcher activity.")
            false
        } else {
            context.startActivity(launchIntent)
            true
        }
    }

    /**
     * Computed once and cached in rooted, so a device rooted later in the same process is not
     * re-detected. A path counts only if the file exists and its owner bit is 'x' or 's'.
     */
    fun isRootDevice(): Boolean {
        return rooted ?: run {
            AppLogger.info("AppUtils", "checkRootDevice")
            // Starting at false means an exhausted list, or an exception that breaks the loop
            // early, yields "not rooted".
            rooted = false
            val paths = arrayOf(
                "/system/bin/su", "/system/xbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
                "/system/sbin/su", "/sbin/su", "/vendor/bin/su", "/su/bin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"
            )
            for (path in paths) {
                try {
                    if (File(path).exists() && isSetuidOrExecutable(path)) {
                        AppLogger.debug("AppUtils", "path = " + path + " , isRooted = " + true)
                        rooted = true
                        break
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    break
                }
            }
            // rooted was assigned false before the loop, so the assertion sees a value here.
            rooted!!
        }
    }

    /**
     * availMem is in bytes and is divided by 1048576 to give megabytes, e.g. 2147483648 becomes
     * 2048; if the service is unavailable, mi keeps its default and the result is 0.
     */
    fun getAvailableMemory(context: Context): Long {
        val mi = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(mi)
        return mi.availMem / (1024 * 1024)
    }

    fun getAvailableStorage(): Long {
        // Free space on the data partition: block size times available blocks, in megabytes, e.g.
        // 4096 * 262144 = 1073741824 bytes gives 1024.
        val stat = StatFs(Environment.getDataDirectory().path)
        return stat.blockSizeLong * stat.availableBlocksLong / (1024 * 1024)
    }

    fun getBoard(): String = Build.BOARD
    fun getBrand(): String = Build.BRAND

    fun getCpuInfo(): String? {
        try {
            val fr = FileReader("/proc/cpuinfo")
            val br = BufferedReader(fr)
            val line = br.use { it.readLine() }
            AppLogger.info("CPUINFO", line)
            // Only the first line of /proc/cpuinfo is used; splitting on a colon plus whitespace
            // into at most two parts turns "processor\t: 0" into the value "0".
            val array = line.split(Regex(":\\s+"), 2)
            return array.toTypedArray()[1]
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e2: IOException) {
            e2.printStackTrace()
            return null
        }
    }

    /**
     * Double-checked initialisation: the unlocked fast path returns a cached id, and the check is
     * repeated under the class lock so only one thread runs the fallback chain.
     */
    fun getDeviceUniqueId(context: Context): String {
        if (!deviceId.isNullOrEmpty())  return deviceId!!

        synchronized(AppUtils::class.java) {
            if (deviceId.isNullOrEmpty()) {
                var id = AdIdStore.getDeviceId()
                if (id.isNullOrEmpty()) {
                    id = try {
                        // Any failure reading preferences is treated as an empty id, letting the
                        // chain continue.
                        PreferenceManager.getDefaultSharedPreferences(context).getString("device_id", "")!!
                    } catch (e: Throwable) { "" }
                }
                if (id.isNullOrEmpty()) id = getStoredDeviceId(context)
                if (id.isNullOrEmpty()) {
                    // Last resort, e.g. "brand-model-Android-14-123456789"; it is hashed through
                    // DigestHelper, and the raw string is kept if hashing throws.
                    val rawId = getPlatformInfo() + "-" + System.nanoTime()
                    id = try {
                        DigestHelper.hash(rawId)
                    } catch (t: Throwable) {
                        rawId
                    }
                }
                // Writing the result to AdIdStore lets a later process find it at the first step
                // of the chain.
                AdIdStore.setDeviceId(id)
                deviceId = id
            }
        }
        return deviceId!!
    }

    /**
     * Built once from Build fields as brand-model-Android-release and reused afterwards.
     */
    fun getPlatformInfo(): String? {
        if (platformInfo.isNullOrEmpty()) {
            platformInfo = getBrand() + "-" + getModel() + "-Android-" + getOsVersion()
        }
        return platformInfo
    }

    @SuppressLint("HardwareIds")
    fun getImei(context: Context): String {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return tm.deviceId
            }
        } catch (ignored: Exception) {}
        return ""
    }

    fun getModel(): String = Build.MODEL

    fun getCurrentProcessName(context: Context): String = getProcessNameByPid(context, android.os.Process.myPid())

    /**
     * Tries three sources in order: Application.getProcessName on API 28+ (only for this process's
     * own pid), then ActivityManager's running processes, where the last matching entry wins, then
     * /proc/<pid>/cmdline; if all three fail it returns "".
     */
    fun getProcessNameByPid(context: Context, pid: Int): String {
        var processName: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && pid == android.os.Process.myPid()) {
            processName = Application.getProcessName()
        }
        if (processName.isNullOrEmpty()) {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            manager?.runningAppProcesses?.forEach {
                if (it.pid == pid) processName = it.processName
            }
        }
        if (processName.isNullOrEmpty()) {
            try {
                BufferedReader(FileReader("/proc/$pid/cmdline")).use {
                    try {
                        processName = it.readLine()
                        if (!processName.isNullOrEmpty()) {
                            // cmdline is padded with NUL characters, which are dropped along with whitespace
                            processName = processName?.trim { ch -> ch <= ' ' }
                        }
                    } catch (ignored: Throwable) {
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        return processName ?: ""
    }

    /**
     * Returns [romType, version], cached in AdIdStore preferences. Properties are probed in a
     * fixed order and the first non-empty value decides the type; any exception gives ["unknown",
     * "unknown"].
     */
    fun getRomNameAndVersion(): Array<String> {
        return try {
            var name = AdIdStore.getPrefs().getString("key_rom_name")
            var version = AdIdStore.getPrefs().getString("key_rom_version")
            // The cache is used only when both values are non-empty, so a ROM whose version stays
            // empty is probed again on every call.
            if (name.isNullOrEmpty() || version.isNullOrEmpty()) {
                var type: RomType? = null

                version = getSystemProperty("ro.miui.ui.version.name")
                if (!version.isNullOrEmpty()) {
                    type = RomType.MIUI
                }

                if (type == null) {
                    version = getSystemProperty("ro.build.version.emui")
                    if (!version.isNullOrEmpty()) {
                        type = RomType.EMUI
                    }
                }

                if (type == null) {
                    version = getSystemProperty("ro.build.version.opporom")
                    if (!version.isNullOrEmpty()) {
                        type = RomType.COLOR
                    }
                }

                if (type == null) {
                    version = getSystemProperty("ro.vivo.os.version")
                    if (!version.isNullOrEmpty()) {
                        type = RomType.FUNTOUCH
                    }
                }

                if (type == null) {
                    version = getSystemProperty("ro.smartisan.version")
                    if (!version.isNullOrEmpty()) {
                        type = RomType.SMARTISAN
                    }
                }

                if (type == null) {
                    val buildDisplay = Build.DISPLAY
                    // Upper-casing with Locale.ROOT makes the match case-insensitive no matter
                    // what the default locale is.
                    if (buildDisplay.uppercase(Locale.ROOT).contains("FLYME")) {
                        type = RomType.FLYME
                    }
                }

                // For FLYME and OTHERS, version keeps whatever the last property probe returned.
                if (type == null) type = RomType.OTHERS

                name = type.name
                AdIdStore.getPrefs().putString("key_rom_name", name)
                AdIdStore.getPrefs().putString("key_rom_version", version)
            }
            // name is non-null here, either read as non-empty or set from type.name; a null
            // version is reported as "unknown".
            arrayOf(name!!, version ?: "unknown")
        } catch (e: Exception) {
            e.printStackTrace()
            arrayOf("unknown", "unknown")
        }
    }

    fun getLanguage(): String = Locale.getDefault().language ?: "unknown"

    fun getSdkVersion(): Int = Build.VERSION.SDK_INT

    fun getOsVersion(): String = Build.VERSION.RELEASE

    /**
     * A random UUID is generated once and persisted through AdIdStore, so the same value comes
     * back until that store is cleared.
     */
    fun getRandomUuid(context: Context?): String {
        var uuid = AdIdStore.getUuid()
        if (uuid.isNullOrEmpty()) {
            uuid = UUID.randomUUID().toString()
            AdIdStore.setUuid(uuid)
        }
        return uuid
    }

    @SuppressLint("HardwareIds")
    fun getStoredDeviceId(context: Context): String {
        try {
            val imei = getImei(context)
            if (imei.isNotEmpty()) {
                return imei
            }
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            if (isValidAndroidId(androidId)) {
                return androidId
            }
        } catch (e: Throwable) {
            // fall back to the stored random UUID
        }
        return getRandomUuid(context)
    }

    private fun isValidAndroidId(androidId: String?): Boolean = !androidId.isNullOrEmpty() && !invalidAndroidIds.contains(androidId)

    /**
     * Cached only when the lookup gives a non-zero code; a null context or an exception leaves 0
     * and returns it.
     */
    fun getVersionCode(context: Context?): Int {
        if (versionCode == 0) {
            try {
                versionCode = context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionCode ?: 0
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return versionCode
    }

    /**
     * Like getVersionCode, a null or empty result is not kept and is looked up again on the next
     * call.
     */
    fun getVersionName(context: Context?): String? {
        if (versionName.isNullOrEmpty()) {
            try {
                versionName = context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return versionName
    }

    @SuppressLint("NewApi")
    fun openAppSettings(context: Context) {
        try {
            val intent = Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                data = Uri.fromParts("package", context.packageName, null)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.error("AppUtils", e.toString())
        }
    }

    /**
     * Puts the package and uid under both the provider extra keys and the "app_package"/"app_uid"
     * keys. This intent sets no NEW_TASK flag, and if startActivity throws, control falls back to
     * openAppSettings, which does set it.
     */
    fun openNotificationSettings(context: Context) {
        try {
            val packageName = context.applicationContext.packageName
            val uid = context.applicationInfo.uid
            val intent = Intent().apply {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("android.provider.extra.APP_PACKAGE", packageName)
                putExtra("android.provider.extra.CHANNEL_ID", uid)
                putExtra("app_package", packageName)
                putExtra("app_uid", uid)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            openAppSettings(context)
            AppLogger.error("AppUtils", e.toString())
        }
    }

    /**
     * Reads FLAG_DEBUGGABLE from the manifest-derived ApplicationInfo once and caches it; a null
     * applicationInfo counts as not debuggable.
     */
    fun isDebuggable(context: Context): Boolean {
        if (debuggable == null) {
            debuggable = context.applicationInfo != null && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        }
        return debuggable == true
    }

    /**
     * The main process carries the package name; an empty process name or any exception is treated
     * as the main process.
     */
    fun isMainProcess(context: Context): Boolean {
        return try {
            val processName = getCurrentProcessName(context)
            processName.isEmpty() || context.packageName == processName
        } catch (e: Throwable) { true }
    }
}
