/*
 * Handles status updates for a PDF download requested by the web page. Progress is only logged as
 * a percentage. Completion dismisses the loading tip, passes the file to the PDF share flow and
 * reports success to the JS callback. Any other status dismisses the tip and reports error -1.
 */
package com.obrodex.planner.module.webview.handler

import app.log.AppLogger
import com.obrodex.planner.module.pdf.PdfUtils
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.common.http.download.DownloadFileStatus
import webview.activity

/**
 * 下载状态回调
 */
internal class DownloadStatusCallback (
    private val handler: CommandJSEventHandler,
    private val fileName: String,
    private val callbackId: String
) : (DownloadFileStatus) -> Unit {
    override fun invoke(status: DownloadFileStatus) {
        handleStatus(status)
    }

    fun handleStatus(status: DownloadFileStatus) {
        if (status is DownloadFileStatus.Progress) {
            val fileStatus: DownloadFileStatus.Progress = status
            // Percentage from the two sizes; for example, 512 of 2048 gives 25. It is used only
            // for logging.
            val progress = (fileStatus.alreadySize * 100 / fileStatus.totalSize)
            AppLogger.debug(handler.logTag,"下载进度:"+progress)
        } else if (status is DownloadFileStatus.Done) {
            //下载完成
            Tip.dismissLoadingDialogs()
            AppLogger.debug(handler.logTag,"下载完成 :" + status.file)
            val pdfFile = status.file
            PdfUtils.sharePdfFile(handler.host.activity, pdfFile, fileName)
            handler.notifySuccessToJs(callbackId)
        } else {
            Tip.dismissLoadingDialogs()
            handler.notifyErrorToJs(callbackId, -1, "pdf文件下载失败")
        }
    }
}
