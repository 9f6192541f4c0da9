/*
 * Routes startActivityForResult and requestPermissions results back to lambdas passed at call
 * time, instead of to the activity's own result overrides. A start call pushes its lambda into a
 * table keyed by activity class and request code, takes a free code from a reserved window, and
 * only then passes that code to the platform call. Results reach the lambdas only when the handle
 * functions are called with the activity's result arguments; they pop the entry and invoke it
 * once. Permission results are packed into an Intent so both kinds share one listener shape. Each
 * entry also registers a lifecycle listener that pops it when the activity is destroyed, so the
 * lambda is dropped instead of kept.
 */
package com.obrodex.stock.base

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.util.SparseArray
import app.bus.registerLifecycleListener
import app.bus.unregisterLifecycleListener
import app.bus.SingleManager
import app.log.AppLogger
import com.obrodex.stock.common.ActivityLifecycleListener
import okhttp3.internal.toHexString

/**
 * [Activity.startActivityForResult] & [Activity.onActivityResult]
 * [Activity.requestPermissions] & [Activity.onRequestPermissionsResult]
 */
class ActivityResultMgr : Destroyable {
    companion object {
        private const val TAG = "ActivityResultMgr"

        // 自动分配的requestCode范围：[REQUEST_CODE_START, REQUEST_CODE_END)
        private const val REQUEST_CODE_START = 65280
        private const val REQUEST_CODE_END = 65536

        /**
         * handleRequestPermissionsResult writes the platform arrays under these keys and the
         * callback in requestPermissionsForResult reads them back, so both sides must use the same
         * keys.
         */
        private const val PERMISSIONS_NAMES = "key_permissions_names"
        private const val PERMISSIONS_GRANT_RESULTS = "key_permissions_grant_results"

        /**
         * Used by the start paths, which must store a listener; it passes create = true and
         * asserts a non-null result.
         */
        private fun getInstance(): ActivityResultMgr =
            SingleManager.getOrCreate(ActivityResultMgr::class.java, create = true)!!

        /**
         * Used by the handle paths; when this yields null they return false without touching any
         * table.
         */
        private fun getInstanceOrNull(): ActivityResultMgr? =
            SingleManager.getOrCreate(ActivityResultMgr::class.java)

        /**
         * Returns true only when a listener was pending for this activity class and code; the
         * entry is removed before the listener runs, so a repeated call with the same code returns
         * false.
         */
        fun <T : Activity> handleActivityResult(
            activity: T,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ): Boolean {
            AppLogger.verbose(
                TAG,
                "onActivityResult ${activity.describe()} requestCode = $requestCode, resultCode = $resultCode"
            )
            val instance = getInstanceOrNull() ?: return false
            val listener = instance.popActivityResultListener(activity, requestCode) ?: return false
            listener.invoke(resultCode, data)
            return true
        }

        /**
         * Reuses the activity-result table: names and grant codes travel in an Intent and the
         * popped listener is always given RESULT_OK.
         */
        fun <T : Activity> handleRequestPermissionsResult(
            activity: T,
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ): Boolean {
            AppLogger.verbose(
                TAG,
                "onRequestPermissionsResult ${activity.describe()} requestCode = $requestCode" +
                        ", permissions = ${permissions.joinToString(prefix = "[", postfix = "]")}" +
                        ", grantResults = ${grantResults.joinToString(prefix = "[", postfix = "]")}"
            )
            val intent: Intent = Intent().putExtra(PERMISSIONS_NAMES, permissions)
                .putExtra(PERMISSIONS_GRANT_RESULTS, grantResults)
            val instance = getInstanceOrNull() ?: return false
            val listener = instance.popActivityResultListener(activity, requestCode) ?: return false
            listener.invoke(Activity.RESULT_OK, intent)
            return true
        }

        /**
         * @param permissions 需要申请的权限，可一次性申请多个
         * @param listener 权限申请结果的监听，在onRequestPermissionResult回调中执行
         */
        fun <T : Activity> requestPermissionsForResult(
            activity: T, permissions: Array<out String>,
            listener: (Map<String, Boolean>, Boolean) -> Unit
        ) {
            // zip stops at the shorter array and toMap keeps the last flag for a repeated name.
            // Example: names [CAMERA, RECORD_AUDIO] with results [PERMISSION_GRANTED,
            // PERMISSION_DENIED] give {CAMERA=true, RECORD_AUDIO=false} and allGranted false;
            // empty arrays give an empty map and false, never a vacuous true.
            val callback: (resultCode: Int, intent: Intent?) -> Unit = { _/*必定是RESULT_OK，可忽略不处理*/, data ->
                val permissions = data?.getStringArrayExtra(PERMISSIONS_NAMES).orEmpty()
                val grantResults =
                    data?.getIntArrayExtra(PERMISSIONS_GRANT_RESULTS) ?: intArrayOf()
                val result = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
                val map = permissions.zip(result).toMap()
                listener(map, map.isNotEmpty() && !map.containsValue(false))
            }
            // The listener is stored before requestPermissions so the code handed to the platform
            // already maps to this callback when the result arrives.
            val instance = getInstance()
            val requestCode =
                instance.pushActivityResultListener(activity, callback)
            AppLogger.verbose(
                TAG,
                "requestPermissionsForResult requestCode = $requestCode" +
                        ", permissions = ${permissions.joinToString(prefix = "[", postfix = "]")}"
            )
            activity.requestPermissions(permissions, requestCode)
        }

        fun <T : Activity> startActivityForResultWithListener(
            activity: T,
            intent: Intent,
            listener: (resultCode: Int, intent: Intent?) -> Unit
        ) {
            // Same order as the permission path: push first, then start the activity with the
            // returned code.
            val instance = getInstance()
            val requestCode = instance.pushActivityResultListener(activity, listener)
            AppLogger.verbose(TAG, "startActivityForResult requestCode = $requestCode")
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * One outstanding request; the lifecycle listener is kept so that popping the entry can
     * unregister its destroy hook.
     */
    private data class PendingResult(
        val activity: Activity,
        val requestCode: Int,
        val lifecycleListener: ActivityLifecycleListener,
        val resultListener: (resultCode: Int, data: Intent?) -> Unit
    ) {
        /**
         * Only used in log lines; the hex hash codes tell lambda and lifecycle listener instances
         * apart.
         */
        override fun toString(): String =
            "${activity.describe()} lifecycleListener@${
                lifecycleListener.hashCode().toHexString()
            }; resultListener@${
                resultListener.hashCode().toHexString()
            }; requestCode = $requestCode;"
    }

    /**
     * Keyed by activity class, not instance, so two live instances of one class share a code
     * window and receive different codes; pop removes a class entry once its array is empty.
     */
    private val pendingResults =
        HashMap<Class<out Activity>, SparseArray<PendingResult>>()

    private fun <T : Activity> pushActivityResultListener(
        activity: T,
        resultListener: (resultCode: Int, intent: Intent?) -> Unit
    ): Int {
        // A new or empty array leaves the code at 65280; otherwise the scan picks the lowest free
        // code, e.g. 65280 and 65281 pending give 65282.
        var requestCode = REQUEST_CODE_START//默认起始值
        // Any exception in this block is only logged, and the caller still receives requestCode
        // and passes it to the platform.
        kotlin.runCatching {
            var activityResults = pendingResults[activity.javaClass]
            if (activityResults != null) {
                for (code in REQUEST_CODE_START until REQUEST_CODE_END) {//65280~65535，分配到可用的requestCode
                    val result = activityResults[code]
                    if (result == null) {
                        requestCode = code
                        break//也就是自动更新了requestCode
                    }
                }
            } else {//Activity不存在该数组则新建并放入数组
                activityResults = SparseArray()
                pendingResults[activity.javaClass] = activityResults
            }
            // Captures this call's requestCode, so destroying the activity pops exactly this entry
            // and discards its lambda without invoking it.
            val lifecycleListener = object : ActivityLifecycleListener(activity) {
                override fun handleDestroy() {
                    AppLogger.info(TAG, "${activity.describe()} onDestroy")
                    activity.unregisterLifecycleListener(this)
                    val listener = popActivityResultListener(activity, requestCode)
                    if (listener != null) {//若未回调
                        AppLogger.info(
                            TAG,
                            "${activity.describe()} onDestroy release: " +
                                    "resultListener@${listener.hashCode().toHexString()}"
                        )//...后续不再有startActivityForResult对应的onActivityResult回调
                    }
                }
            }
            activity.registerLifecycleListener(lifecycleListener)
            val pendingResult =
                PendingResult(activity, requestCode, lifecycleListener, resultListener)
            activityResults.put(requestCode, pendingResult)
            AppLogger.info(TAG, "pushActivityResultListener $pendingResult")
        }.onFailure {
            AppLogger.errorWithThrowable(
                TAG, "pushActivityResultListener failed ${activity.describe()}" +
                        " requestCode = $requestCode", it
            )
        }
        return requestCode
    }

    private fun <T : Activity> popActivityResultListener(
        activity: T,
        requestCode: Int
    ): ((resultCode: Int, data: Intent?) -> Unit)? {
        // Codes outside the window were never handed out here; returning null makes the handle
        // functions report false for them.
        if (requestCode !in REQUEST_CODE_START until REQUEST_CODE_END) return null//不在自动分配范围内的requestCode不处理
        var listener: ((resultCode: Int, data: Intent?) -> Unit)? = null
        kotlin.runCatching {
            AppLogger.info(
                TAG,
                "popActivityResultListener ${activity.describe()} requestCode = $requestCode"
            )
            val activityResults = pendingResults[activity.javaClass]//如果都不存在就什么都不干
            if (activityResults != null && activityResults[requestCode] != null) {
                val pendingResult = activityResults[requestCode]
                // The lambda is read before the entry is removed, since the removal below discards
                // the PendingResult that holds it.
                listener = pendingResult.resultListener//获取响应的回调，在取消注册之前
                AppLogger.info(TAG, "popActivityResultListener $pendingResult")
                // Unregistering here means the destroy hook cannot pop the entry again after its
                // result was delivered.
                pendingResult.activity.unregisterLifecycleListener(pendingResult.lifecycleListener)
                activityResults.remove(requestCode)
                if (activityResults.size() == 0) {
                    pendingResults.remove(activity.javaClass)//Activity相关数组无待响应的回调，没必要存在
                }
            }
        }.onFailure {
            AppLogger.errorWithThrowable(
                TAG, "popActivityResultListener failed ${activity.describe()}" +
                        " requestCode = $requestCode", it
            )
        }
        // Null when the code was out of range, nothing was pending, or the lookup threw.
        return listener
    }

    /**
     * Drops every pending entry at once; none of their lambdas is invoked.
     */
    override fun destroy() {
        pendingResults.clear()
    }
}
