/*
 * Handles the storage permission result for a document pick. It reads the latest upload path and
 * size limit from the shared atomic holders when it is called, not when it is constructed.
 */
package com.obrodex.planner.module.webview.handler

import com.obrodex.planner.R
import com.obrodex.stock.base.BaseActivity
import app.log.AppLogger
import app.image.PermissionUtils
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

internal class MultiStoragePermissionCallback(
    private val activity: BaseActivity,
    private val handler: GetJSEventHandler,
    private val callbackId: String,
    private val uploadPath: AtomicReference<String?>,
    private val maxSize: AtomicLong,
    private val permissions: Array<String>,
) : (Boolean?) -> Unit {
    override fun invoke(granted: Boolean?) {
        // A false result is still accepted when partial media access was granted, so a user who
        // allowed only some media can still pick. A null result always goes to the error path.
        if (granted == true || (granted == false && PermissionUtils.isMediaPartialAccess(activity))) {
            handler.pickDocumentFile(callbackId, uploadPath.get()!!, maxSize.get())
        } else {
            // 检查是否永久拒绝
            val isPermanentlyDenied = PermissionUtils.anyPermissionPermanentlyDenied(
                activity,
                permissions
            )
            if (isPermanentlyDenied) {
                AppLogger.error(handler.logTag, "SDCard读权限申请被用户永久禁止")
            }

            // 处理GetJSEvent请求
            handler.notifyErrorToJs(
                callbackId,
                1004,
                handler.host.aty.getString(R.string.H)
            )
        }
    }
}
