package com.obrodex.stock.uikit.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File

/**
 * PDF阅读控件：用系统PdfRenderer把每一页渲染为与控件等宽的图片，纵向列表展示。
 * 用法：fromFile(file).enableSwipe(false).load()
 */
class PDFView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var renderer: PdfRenderer? = null
    private var swipeEnabled = true
    private var source: File? = null

    init {
        layoutManager = LinearLayoutManager(context)
    }

    val pageCount: Int
        get() = renderer?.pageCount ?: 0

    fun fromFile(file: File): Configurator = Configurator(file)

    inner class Configurator(private val file: File) {
        private var swipe = true

        fun enableSwipe(enable: Boolean): Configurator {
            swipe = enable
            return this
        }

        fun load() {
            recycle()
            swipeEnabled = swipe
            renderer = openRenderer(file)
            source = file
            adapter = PageAdapter()
        }
    }

    /** enableSwipe(false) 时禁止手势翻页 */
    override fun onTouchEvent(e: MotionEvent): Boolean = swipeEnabled && super.onTouchEvent(e)

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = swipeEnabled && super.onInterceptTouchEvent(e)

    fun recycle() {
        renderer?.close()
        renderer = null
        source = null
    }

    private fun openRenderer(file: File): PdfRenderer {
        val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        try {
            return PdfRenderer(fd)
        } catch (e: Exception) {
            fd.close()
            throw e
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val f = source
        if (renderer == null && f != null) {
            renderer = openRenderer(f)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        renderer?.close()
        renderer = null
        adapter?.notifyDataSetChanged()
    }

    private fun renderPage(index: Int, width: Int): Bitmap? {
        val r = renderer ?: return null
        r.openPage(index).use { page ->
            val w = if (width > 0) width else page.width
            val h = (page.height.toLong() * w / page.width).toInt()
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            return bitmap
        }
    }

    private inner class PageAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val image = ImageView(parent.context)
            image.adjustViewBounds = true
            image.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            return object : ViewHolder(image) {}
        }

        override fun getItemCount(): Int = pageCount

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            (holder.itemView as ImageView).setImageBitmap(renderPage(position, width))
        }
    }
}
