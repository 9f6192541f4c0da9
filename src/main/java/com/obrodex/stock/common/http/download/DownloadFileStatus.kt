/*
 * Sealed states of a file download: idle, progress by total and received bytes, failure with
 * cause, or finished file.
 */
package com.obrodex.stock.common.http.download

import java.io.File

/**
 * 文件下载状态
 */

sealed class DownloadFileStatus {
    object None : DownloadFileStatus()
    data class Progress(val totalSize: Long, val alreadySize: Long): DownloadFileStatus()
    data class Error(val throwable: Throwable): DownloadFileStatus()
    data class Done(val file: File): DownloadFileStatus()
}
