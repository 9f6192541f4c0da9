/*
 * Callback receiving byte totals and progress for uploads or downloads.
 */
package com.obrodex.stock.common.http.download

/**
 * 网络请求及响应进度回调接口
 */
interface ProgressListener {
    fun update(type: ProgressType, totalSize: Long, alreadySize: Long, done: Boolean)
}
