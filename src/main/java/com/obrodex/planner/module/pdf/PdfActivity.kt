/*
 * Shows a downloaded PDF on screen, driven by a PdfViewModel. The intent extras are read before
 * the content view is set. They then configure the view model, whose filePath and progress
 * LiveData are observed to update the UI. Progress values switch the loading layout and progress
 * bar. A file path either renders the document and turns on a share button, or, when it is "-1",
 * shows a failure toast and closes the screen. The start helper writes the same extra keys that
 * beforeInitContentView reads, so the two lists must stay in step.
 */
package com.obrodex.planner.module.pdf

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.obrodex.planner.R
import com.obrodex.planner.databinding.ActivityPdfBinding
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.utils.ActivityUtils2
import app.log.AppLogger
import java.io.File

// ActivityPdfBinding's names for the views this screen uses
private val ActivityPdfBinding.titleNone get() = titleBar
private val ActivityPdfBinding.layoutLoading get() = contentLayout
private val ActivityPdfBinding.numberProgressBar get() = progressBar
private val ActivityPdfBinding.pdfview get() = pdfView

class PdfActivity : BaseActivity(), IViewBindingable<ActivityPdfBinding> {
    /**
     * Calls the generated binding class's static inflate(LayoutInflater) by reflection, which is
     * why the receiver passed to invoke is null; the binding is built once, on first access.
     */
    override val viewBinding: ActivityPdfBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityPdfBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityPdfBinding
    }
    private val viewModel: PdfViewModel by viewModels()

    private var pdfUrl: String? = ""
    private var title: String? = ""
    /**
     * This "0" is overwritten in beforeInitContentView, and getStringExtra returns null when the
     * extra is absent, so type can end up null.
     */
    private var type: String? = "0"
    private var showProgress: Boolean = false
    private var fileName: String? = ""

    override fun beforeInitContentView() {
        super.beforeInitContentView()
        pdfUrl = intent.getStringExtra("pdfUrl")
        type = intent.getStringExtra("type")
        title = intent.getStringExtra("title")
        showProgress = intent.getBooleanExtra("showProgress", false)
        fileName = intent.getStringExtra("filename")
    }

    override fun afterInitContentView() {
        super.afterInitContentView()
        viewBinding.titleNone.setTitle(title)
        viewModel.setup(this, pdfUrl, type)
        viewModel.filePath.observe(this, filePathObserver)
        viewModel.progress.observe(this, percentObserver)
        // The loading layout stays up until a result arrives; showProgress chooses between the
        // numeric bar and the indeterminate loading view inside it.
        viewBinding.layoutLoading.visibility = View.VISIBLE
        if (showProgress) {
            viewBinding.numberProgressBar.visibility = View.VISIBLE
            viewBinding.loadingView.visibility = View.GONE
        } else {
            viewBinding.numberProgressBar.visibility = View.GONE
            viewBinding.loadingView.visibility = View.VISIBLE
        }
        // Only the exact string "2" goes through loadPdf; every other value, null included, goes
        // through downloadPdf.
        if (type == "2") {
            viewModel.loadPdf(this)
        } else {
            viewModel.downloadPdf()
        }
    }

    private fun showPdf(filePath: String) {
        val pdfFile = File(filePath)
        viewBinding.pdfview.fromFile(pdfFile)?.enableSwipe(false)?.load()
        // The share icon is added only after a file has been rendered, so a share always has a
        // local file to send.
        viewBinding.titleNone.setRight1Icon(R.drawable.ic_share)
        viewBinding.titleNone.setRight1ClickListener {
            sharePdfFile(pdfFile)
        }
    }


    private val percentObserver = Observer<Int> {
        handleDownloadPercent(it)
    }

    private val filePathObserver = Observer<String> {
        handleFileResult(it)
    }

    private fun sharePdfFile(pdfFile: File) {
        // The filename extra is passed along so the shared copy can carry that name instead of the
        // cache name.
        PdfUtils.sharePdfFile(this, pdfFile, fileName)
    }


    private fun handleDownloadPercent(percent: Int) {
        AppLogger.debug("pdf", "DownloadPercentObserver;percent=$percent")
        // A value of -1 hides the loading layout, 0..99 shows it and moves the bar, and 100 only
        // fills the bar, leaving the layout for handleFileResult to hide; other values such as 150
        // or -5 change nothing.
        if (percent == -1) {
            viewBinding.layoutLoading.visibility = View.GONE
        } else if (percent in 0..99) {
            viewBinding.layoutLoading.visibility = View.VISIBLE
            viewBinding.numberProgressBar.progress = percent
        } else if (percent == 100) {
            viewBinding.numberProgressBar.progress = percent
        }
    }

    private fun handleFileResult(filePath: String) {
        // The view model reports failure with the sentinel path "-1"; the screen closes rather
        // than staying empty.
        if (filePath == "-1") {
            val text = getString(R.string.request_failed)
            Tip.toastShort(text)
            finish()
        } else {
            showPdf(filePath)
            viewBinding.layoutLoading.visibility = View.GONE
        }
    }

    companion object {
        /**
         * pdfUrl has no default, so every caller must pass it, even though null is accepted.
         */
        fun start(
            context: Context,
            title: String = "",
            pdfUrl: String?,
            type: String = "0",
            filename: String? = "",
            showProgress: Boolean = false
        ) {
            AppLogger.info(
                "PdfActivity",
                "start;context=$context;title=$title;pdfUrl=$pdfUrl;type=$type;showProgress=$showProgress"
            )
            val intent = Intent(context, PdfActivity::class.java)
            intent.putExtra("pdfUrl", pdfUrl)
            intent.putExtra("type", type)
            intent.putExtra("title", title)
            intent.putExtra("filename", filename)
            intent.putExtra("showProgress", showProgress)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity; needNewTask decides per context whether to add it.
            if (ActivityUtils2.needNewTask(context)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
