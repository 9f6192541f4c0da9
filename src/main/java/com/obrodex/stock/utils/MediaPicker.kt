/*
 * Starts photo picking through the calling BaseActivity and, for picked Uris, tries to keep read
 * access across restarts. pick and pickMedia wrap the lambda in a MediaResultListener; when the
 * activity is null or not a BaseActivity nothing is started and the callback never runs.
 */
package com.obrodex.stock.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.obrodex.stock.base.BaseActivity

/**
 * 系统照片选择器：由BaseActivity发起选择，结果经handleSelected后回调给调用方。
 */
object MediaPicker {

    enum class Mode { Single, Multiple }

    fun interface MediaResultListener {
        fun onResult(uris: List<Uri>)
    }

    /** 选中的内容Uri尽量保留读取权限，使页面重建后仍可读取 */
    @JvmStatic
    fun handleSelected(activity: Activity, uris: List<Uri>) {
        uris.forEach { uri ->
            runCatching {
                activity.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
    }

    @JvmStatic
    fun pickMedia(activity: Activity?, type: Mode, callback: (List<Uri>) -> Unit) {
        (activity as? BaseActivity)?.pickMedia(type, MediaResultListener { callback(it) })
    }

    @JvmStatic
    fun pick(activity: Activity?, mode: Mode, callback: (List<Uri>) -> Unit) {
        pickMedia(activity, mode, callback)
    }
}
