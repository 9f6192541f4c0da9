/*
 * Adapts a three-argument lambda to ProgressListener, forwarding only request-side (upload)
 * progress as total, transferred and done; response-side updates are dropped, and a null lambda
 * ignores everything.
 */
package com.obrodex.planner.common.http.oss

import com.obrodex.stock.common.http.download.ProgressListener
import com.obrodex.stock.common.http.download.ProgressType

class FileUploadProgressListener(
    val progressListener: ((Long, Long, Boolean) -> Unit)?
) : ProgressListener {
    override fun update(
            type: ProgressType,
            totalSize: Long,
            alreadySize: Long,
            done: Boolean
    ) {
        if (type == ProgressType.request) {
            progressListener?.invoke(totalSize, alreadySize, done)
        }
    }

}
