/*
 * Decides whether runtime permissions are granted, asks for them and, when the system will no
 * longer show its own prompt, sends the user to a settings screen. The rationale flow checks for
 * permanent denial first, then skips every dialog if everything is already granted, otherwise
 * shows an explanation dialog whose confirm button starts the system request. Every finished
 * system request stores a per-permission flag in a lazily created preference store. Permanent
 * denial is inferred from that flag, because the rationale check alone cannot tell "never asked"
 * from "denied for good". The listener receives true, false, or null when the user backs out.
 */
package app.image

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.bus.SharedPrefs
import app.log.AppLogger
import com.obrodex.planner.R
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.PermissionRequester

/**
 * 权限工具
 */
object PermissionUtils {

    /**
     * Log tag shared by every log call in this object; the vendor fallback in
     * openPermissionSettings uses its own tag instead.
     */
    private const val TAG = "PermissionUtils"

    /** 权限请求记录存储（lazy 延迟初始化） */
    private val recordStoreLazy: Lazy<SharedPrefs> = lazy { SharedPrefs("permission_request_record") }

    /** 判断权限是否已被用户请求过 */
    private fun isPermissionRequested(permName: String): Boolean {
        // Reads the flag that recordPermission writes under the permission's manifest name, so one
        // stored key tracks each permission across all call sites.
        val result  = recordStore.getBoolean(permName)
        AppLogger.info(TAG, "isPermissionRequested:permName=$permName;result=$result")
        return result
    }

    /** 记录权限已被请求 */
    private fun recordPermission(permName: String) {
        AppLogger.info(TAG, "recordPermission:permName=$permName")
        recordStore.putBoolean(permName, true)
    }

    /** 判断权限是否被永久拒绝 */
    fun isPermissionPermanentlyDenied(activity: Activity, permName: String): Boolean {
        // The system returns false here both before the first request and after the user blocks
        // further prompts, which is why the stored request flag is combined with it below.
        val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permName)

        // Permanently denied means not granted, no rationale offered, and asked at least once; &&
        // short-circuits, so the store is only read when the first two conditions hold.
        val result = !checkPermission(activity, permName) && !shouldShowRationale && isPermissionRequested(permName)

        AppLogger.info(TAG, "isPermissionByForeverDenied permName=$permName;" +
                "shouldShowRequestPermissionRationale=$shouldShowRationale;result=$result")

        // Logged at error level so blocked permissions stand out among the info logs written by
        // the other checks.
        if (result) {
            AppLogger.error(TAG, "$permName 权限被用户禁止申请")
        }

        return result
    }

    /** 申请说明弹窗取消回调 */
    private fun onRationaleDialogCancelled(
        listener: (Boolean?) -> Unit,
        dialogInterface: DialogInterface
    ) {
        // Cancelling by back press or an outside tap reports null, the same as the negative
        // button, so callers see a single "user backed out" outcome.
        listener(null)
    }

    /** 前往设置弹窗取消回调 */
    private fun onPurposeDialogCancelled(
        listener: (Boolean?) -> Unit,
        dialogInterface: DialogInterface
    ) {
        // Mirrors the rationale dialog's cancel path for the go-to-settings dialog; both report
        // null rather than false.
        listener(null)
    }

    /**
     * 在请求[permNames]权限前先说明申请目的[purposeDesc]以及当前权限的作用描述[permDesc]
     *
     * @param listener 用户交互后权限回调结果，
     * true-所有权限都已获得 false-权限获得失败 null-用户取消交互
     */
    fun requestPermissionsWithRationale (
        activity: FragmentActivity,
        purposeDesc: String,
        permNames: Array<String>,
        permDesc: String,
        listener: (allPermissionsGranted: Boolean?) -> Unit
    )
    {
        //权限被永久拒绝处理
        val permPermanentlyDenied = permNames.firstOrNull { isPermissionPermanentlyDenied(activity, it) }
        // Only the first blocked permission, in array order, supplies the text shown; for example,
        // with [CAMERA, ACCESS_FINE_LOCATION] where both are blocked, the dialog uses the camera
        // description.
        if (permPermanentlyDenied != null) {
            //弹窗-目的
            val dialog = Tip.showDialog(
                activity,
                ResourceHelper.getString(R.string.B1),
                ResourceHelper.formatString(
                    R.string.o1,
                    getPermissionRationale(permPermanentlyDenied),
                    purposeDesc
                ),
                positiveText = ResourceHelper.getString(R.string.E1),
                positiveClickListener = {
                    openPermissionSettings(activity)
                    listener(false)
                },
                negativeText = ResourceHelper.getString(R.string.u0),
                negativeClickListener = {
                    listener(null)
                },
                isTipDialogEnable = true,
                textAlignment = Gravity.START
            )
            //防止用户点击了Dialog之外的区域
            dialog?.setOnCancelListener { dialogInterface ->
                onPurposeDialogCancelled(listener, dialogInterface)
            }

            // Returning here means a blocked permission never reaches the system request. The
            // listener gets false after settings are opened, even though the user may grant access
            // there later.
            return
        }

        //权限未全部授予处理
        if (hasAllPermissions(activity, permNames)) {
            // An empty array also lands here, because hasAllPermissions treats it as granted, so
            // no dialog is shown.
            listener(true)
        }
        else {
            //弹窗-目的
            val dialog = Tip.showDialog(
                activity,
                ResourceHelper.getString(R.string.B1),
                ResourceHelper.formatString(R.string.A1, permDesc, purposeDesc),
                positiveText = ResourceHelper.getString(R.string.k),
                positiveClickListener = {
                    requestPermissions(activity, permNames) { allPermissionsGranted ->
                        listener(allPermissionsGranted)
                    }
                },
                negativeText = ResourceHelper.getString(R.string.u0),
                negativeClickListener = {
                    listener(null)
                },
                isTipDialogEnable = true
            )

            //防止用户点击了Dialog之外的区域
            dialog?.setOnCancelListener { dialogInterface ->
                onRationaleDialogCancelled(listener, dialogInterface)
            }
        }
    }

    /** 检查activity是否已获得权限 */
    fun checkPermission (activity: Activity, permName: String): Boolean
    {
        // Goes through ContextCompat so the check behaves the same on every API level the app
        // supports.
        val checkResult = ContextCompat.checkSelfPermission(activity, permName)
        AppLogger.info(TAG,"checkPermission:permName=$permName;checkResult=$checkResult")
        // Only PERMISSION_GRANTED counts; every other result is reported as not granted.
        return checkResult == PackageManager.PERMISSION_GRANTED
    }

    /** 弹出系统权限申请弹窗 */
    fun requestPermissions(
        activity: FragmentActivity,
        permNames: Array<String>,
        listener: (allPermissionsGranted: Boolean?) -> Unit
    ) {
        // Short-circuits before any request or recording, so already granted permissions are never
        // marked as requested by this call.
        if (hasAllPermissions(activity, permNames)) {
            listener(true)
            return
        }

        // Activities implementing PermissionRequester handle the request themselves; any other
        // FragmentActivity goes through its result registry.
        when (activity) {
            is PermissionRequester -> {
                // The first callback argument is ignored; only the combined result is passed on,
                // after every requested name has been recorded.
                activity.requestPermissions(permNames) { _, result ->
                    permNames.forEach { recordPermission(it) }
                    listener(result)
                }
            }
            else -> {
                // The timestamp makes each registry key unique, so repeated or overlapping
                // requests for the same permissions do not overwrite each other's callbacks.
                val requestKey =
                    "requestPermissions#${permNames.joinToString(prefix = "[", postfix = "]")}#${System.currentTimeMillis()}"
                // Declared before registering so the callback can refer to its own launcher and
                // unregister it.
                var launcher : ActivityResultLauncher<Array<String>>? = null

                // This register overload is not tied to a lifecycle, so it can be called at any
                // time but stays registered until unregister is called, which the callback does
                // first.
                launcher = activity.activityResultRegistry.register(
                    requestKey,
                    ActivityResultContracts.RequestMultiplePermissions()
                ) { result ->
                    launcher!!.unregister()
                    // Every name is recorded whatever the outcome, which later lets
                    // isPermissionPermanentlyDenied tell a refused prompt from one never shown.
                    permNames.forEach { recordPermission(it) }
                    // An empty map, as returned when the request is interrupted, counts as
                    // failure; otherwise every entry must be true, so {CAMERA=true,
                    // ACCESS_FINE_LOCATION=false} gives false.
                    listener(result.isNotEmpty() && !result.containsValue(false))
                }

                // Launch runs after the assignment above, so the launcher is never null when the
                // callback reads it.
                launcher.launch(permNames)
            }
        }
    }

    /** 当前所有权限是否均已授权 */
    fun hasAllPermissions(activity: Activity, permNames: Array<String>): Boolean
    {
        // An empty list is treated as fully granted; that is how the empty storage lists on newer
        // API levels pass straight through.
        return (permNames.isEmpty() || run { permNames.all { checkPermission(activity, it) } })
    }

    /** 是否有某一权限已被永久拒绝 */
    fun anyPermissionPermanentlyDenied(activity: Activity, permNames: Array<String>): Boolean
    {
        // Unlike the firstOrNull lookup in the rationale flow, this checks every permission until
        // one matches and returns only a yes or no.
        return permNames.any { isPermissionPermanentlyDenied(activity, it) }
    }

    /** 存储权限列表 */
    fun getStoragePermissions(): Array<String> {
        // From API 33 the list is empty, so requesting it reports success at once through
        // hasAllPermissions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+
            arrayOf()
        } else {
            // Android 12 及以下
            arrayOf(READ_EXTERNAL_STORAGE)
        }
    }

    /** 获取存储权限描述 */
    fun getStorageDescription(): String {
        // From API 33 the description combines two strings joined by the Chinese enumeration
        // comma; older levels show only the first.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ResourceHelper.getString(R.string.C1) + "、" + ResourceHelper.getString(R.string.p1)
        } else {
            ResourceHelper.getString(R.string.C1)
        }
    }

    /** 获取 Android 9 及以下的遗留存储权限 */
    fun getLegacyStoragePermissions(): Array<String> {
        // Both read and write permissions are requested only below API 29; from API 29 on the list
        // is empty and needs no prompt.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 不需要
            arrayOf()
        } else {
            // Android 9 及以下需要
            arrayOf(
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /** 获取存储权限描述（用于弹窗） */
    fun getStorageLabel(): String {
        // Same version split as getStorageDescription, but returns a single label instead of the
        // combined text.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ResourceHelper.getString(R.string.p1)
        } else {
            ResourceHelper.getString(R.string.C1)
        }
    }

    /** 是否是媒体部分相册访问权限 */
    fun isMediaPartialAccess(activity: Activity): Boolean {
        // The partial-selection permission exists only from API 34; on older levels partial access
        // is impossible, so false is returned without a check.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            checkPermission(activity, READ_MEDIA_VISUAL_USER_SELECTED)
        }
        else {
            false
        }
        AppLogger.info(TAG, "isMediaPartialAccess:result=$result")
        return result
    }

    /** 读取存储权限列表 */
    fun getReadStoragePermissions(): Array<String> {
        // Same split and result as getStoragePermissions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+
            arrayOf()
        } else {
            // Android 12 及以下
            arrayOf(READ_EXTERNAL_STORAGE)
        }
    }

    /** 获取读存储权限描述（用于弹窗） */
    fun getMediaLabel(): String {
        // Returns the same strings as getStorageLabel for each API level.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ResourceHelper.getString(R.string.p1)
        } else {
            ResourceHelper.getString(R.string.C1)
        }
    }

    /**
     * Creates the preference store on first access, so nothing is opened until a permission is
     * first checked for denial or recorded.
     */
    private val recordStore: SharedPrefs get() = recordStoreLazy.value


    /**
     * 获取权限描述
     *
     * @param permission 权限名称
     */
    private fun getPermissionRationale(permission: String): String {
        // Fine and coarse location share one description, and so do read and write storage; any
        // permission not listed falls to a generic string.
        return when (permission) {
            ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION -> ResourceHelper.getString(R.string.q1)
            CAMERA -> ResourceHelper.getString(R.string.m1)
            WRITE_EXTERNAL_STORAGE -> ResourceHelper.getString(R.string.C1)
            READ_EXTERNAL_STORAGE -> ResourceHelper.getString(R.string.C1)
            else -> ResourceHelper.getString(R.string.z1)
        }
    }

    /**
     * 程序应用信息设置页面
     */
    fun openPermissionSettings(activity: Activity?) {
        // A null activity does nothing, so callers may pass a possibly missing activity without
        // checking it.
        if (activity == null) return
        // Matches Build.MANUFACTURER exactly and case-sensitively; a value whose casing differs
        // from the listed strings falls to the default branch.
        when (Build.MANUFACTURER) {
            "HUAWEI" -> {
                openHuaweiPermissionManager(activity)
            }
            "vivo" -> {
                openVivoPermissions(activity)
            }
            "OPPO" -> {
                openOppoPermissions(activity)
            }
            "Meizu" -> {
                openMeizuSecurity(activity)
            }
            "Xiaomi" -> {
                openXiaomiPermissions(activity)
            }
            "LG" -> {
                openLgSettings(activity)
            }
            "Sony" -> {
                openSonyCta(activity)
            }
            else -> {
                // The default opens the standard app details page, then logs that this
                // manufacturer has no dedicated screen.
                openAppDetailsSettings(activity)
                AppLogger.error("goToSetting", "目前暂不支持此系统")
            }
        }
    }

    private fun openSonyCta(activity: Activity) {
        // Each vendor helper targets an explicit component; if the activity is missing or cannot
        // be started, the catch opens the standard app details page instead.
        try {
            val localIntent = Intent()
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            localIntent.putExtra("packageName", activity.packageName)
            localIntent.setComponent(ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"))
            activity.startActivity(localIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            openAppSettings(activity)
        }
    }

    private fun openLgSettings(activity: Activity) {
        try {
            // Uses ACTION_MAIN with an explicit component inside the system settings package.
            val localIntent = Intent(Intent.ACTION_MAIN)
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            localIntent.putExtra("packageName", activity.packageName)
            localIntent.setComponent(ComponentName("com.android.settings", "com.android.settings.Settings\$AccessLockSummaryActivity"))
            activity.startActivity(localIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            openAppSettings(activity)
        }
    }

    private fun openXiaomiPermissions(activity: Activity) {
        try {
            // Passes the package under "extra_pkgname", unlike the other helpers, which use
            // "packageName".
            val localIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
            localIntent.putExtra("extra_pkgname", activity.packageName)
            localIntent.setComponent(ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"))
            activity.startActivity(localIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            openAppSettings(activity)
        }
    }

    private fun openMeizuSecurity(activity: Activity) {
        try {
            // Relies on the action and default category to resolve the screen, with no explicit
            // component.
            val localIntent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            localIntent.addCategory(Intent.CATEGORY_DEFAULT)
            localIntent.putExtra("packageName", activity.packageName)
            activity.startActivity(localIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            openAppSettings(activity)
        }
    }

    private fun openOppoPermissions(activity: Activity) {
        try {
            val localIntent = Intent()
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            localIntent.putExtra("packageName", activity.packageName)
            localIntent.setComponent(ComponentName("com.coloros.securitypermission", "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"))
            activity.startActivity(localIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            openAppSettings(activity)
        }
    }

    /**华为系统*/
    private fun openHuaweiPermissionManager(activity: Activity) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Reads the package from applicationInfo, which names the same package as
            // activity.packageName used elsewhere.
            intent.putExtra("packageName", activity.applicationInfo.packageName)
            intent.component = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"
            )
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // 部分老华为如果上面intent路径找不到，使用下面代码
            openAppSettings(activity)
        }
    }

    /**vivo系统*/
    private fun openVivoPermissions(activity: Activity) {
        val intent: Intent
        // && binds tighter than ||, so models containing "Y85" but not "Y85A", or containing "vivo
        // Y53L", take this branch; "vivo Y85" opens the tab screen and "vivo Y85A" opens the
        // detail screen.
        if (Build.MODEL.contains("Y85") &&
            !Build.MODEL.contains("Y85A") ||
            Build.MODEL.contains("vivo Y53L")) {
            intent = Intent()
            intent.setClassName(
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.PurviewTabActivity"
            )
            intent.putExtra("packagename", activity.packageName)
            // Preselects a tab by its string id on the permission tab screen.
            intent.putExtra("tabId", "1")
            activity.startActivity(intent)
        } else {
            intent = Intent()
            intent.setClassName(
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
            )
            // The detail screen is addressed by both an explicit class name and a custom action.
            intent.action = "secure.intent.action.softPermissionDetail"
            intent.putExtra("packagename", activity.packageName)
            activity.startActivity(intent)
        }
    }

    private fun openAppDetailsSettings(activity: Activity) {
        val localIntent = Intent()
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // This action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the
        // package URI selects which app's page opens.
        localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        localIntent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(localIntent)
    }

    /**
     * 打开系统权限设置界面
     */
    private fun openAppSettings(pActivity: Activity) {
        // Unlike openAppDetailsSettings, this adds no new-task flag and swallows any start
        // failure, so it serves as the last fallback.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", pActivity.getPackageName(), null)
        try {
            pActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
