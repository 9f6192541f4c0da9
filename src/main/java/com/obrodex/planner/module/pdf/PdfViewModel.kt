/*
 * Holds the state of a PDF screen: setup stores a source string and a numeric type, then
 * downloadPdf fetches the file through PdfUtils or loadPdf copies it from the app's assets into a
 * cache file. Both paths report through two LiveData fields, filePath with an absolute path and
 * progress as a percentage, and a failure sets them to "-1" and -1. setup must run first, because
 * neither loader takes the source as an argument.
 */
package com.obrodex.planner.module.pdf

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.common.http.download.DownloadFileStatus
import com.obrodex.stock.utils.FileUtil
import app.log.AppLogger
import java.util.Date

class PdfViewModel : ViewModel() {

    private val TAG = "PdfViewModel"

    private var fileType: Int = 0
    private var pdfUrl: String? = null

    /**
     * Absolute path of the ready file, or the string "-1" when there is no source or the download
     * does not finish.
     */
    val filePath = MutableLiveData<String>()

    val progress = MutableLiveData<Int>()

    fun downloadPdf() {
        // A null or empty source goes straight to the failure values without starting a coroutine.
        if (pdfUrl == null || pdfUrl!!.isEmpty()) {
            filePath.postValue("-1")
            progress.value = -1
            return
        }
        viewModelScope.launch {
            PdfUtils.downloadPdfFile(pdfUrl!!, fileType) { status ->
                when (status) {
                    is DownloadFileStatus.Progress -> {
                        // Multiplying before dividing keeps integer division from dropping to
                        // zero, so 512 of 2048 bytes gives 51200 / 2048 = 25.
                        val progress = 100 * status.alreadySize / status.totalSize
                        AppLogger.info(TAG, "下载进度:${100 * status.alreadySize / status.totalSize}")
                        this@PdfViewModel.progress.postValue(progress.toInt())
                    }

                    is DownloadFileStatus.Done -> {
                        AppLogger.info(TAG, "下载完成 :${status.file}")
                        filePath.postValue(status.file.absolutePath)
                        this@PdfViewModel.progress.postValue(100)
                    }

                    is DownloadFileStatus.Error -> {
                        filePath.postValue("-1")
                        this@PdfViewModel.progress.postValue(-1)
                    }

                    else -> {
                        filePath.postValue("-1")
                        this@PdfViewModel.progress.postValue(-1)
                    }
                }
            }
        }
    }

    // 初始化方法，接受pdfUrl参数
    fun setup(activity: BaseActivity, pdfUrl: String?, type: String?) {
        this.pdfUrl = pdfUrl
        // A null type falls back to 0, and the activity argument is not stored.
        this.fileType = type?.toInt() ?: 0
    }

    fun loadPdf(context: Context) {
        // The same source string serves as the asset name, so an unset source maps to an empty
        // name.
        val destFile = PdfUtils.getCacheFile(pdfUrl?:"")
        if(!destFile.exists()){
            val destPath = destFile.absolutePath
            FileUtil.copyAssetToFile(context, pdfUrl?:"", destPath)
        }
        destFile.setLastModified(Date().time)
        // Unlike downloadPdf, both fields are set with value, so active observers see 100 and the
        // path before this returns.
        progress.value = 100
        filePath.value = destFile.absolutePath
    }
}
