/*
 * Adapts ProgressListener events to a three-argument callback, passing total size, bytes done and
 * the done flag in that order.
 */
package com.obrodex.planner.common.http.oss

import com.obrodex.stock.common.http.download.ProgressListener
import com.obrodex.stock.common.http.download.ProgressType

// Forwards only request (upload) progress to the callback.
class UploadProgressListener(private val callback: ((Long, Long, Boolean) -> Unit)?): ProgressListener {
    override fun update(type: ProgressType, totalSize: Long, alreadySize: Long, done: Boolean) {
        // Other progress types are dropped.
        if (type == ProgressType.request) {
            callback?.invoke(totalSize, alreadySize, done)
        }
    }
}
