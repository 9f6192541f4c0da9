/*
 * A ProgressBar that rewrites `content` as a whole-number percentage on each setProgress. On every
 * draw it passes an x position to a callback registered through setProgressCallBack or the
 * progressCallback binding attribute. The position is the filled width minus a small inset that
 * grows with progress.
 */
package com.obrodex.planner.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import app.image.ResourceHelper
import com.obrodex.planner.R
import com.obrodex.stock.utils.ActivityUtils

@BindingMethods(BindingMethod(type = UpgradeProgressBar::class, attribute = "progressCallback", method = "setProgressCallBack"))
class UpgradeProgressBar(context: Context, attrs: AttributeSet) : ProgressBar(context, attrs) {
    /**
     * 提示内容
     */
    var content = "0%"
    /**
     * 提示文字颜色
     */
    var textColor = ResourceHelper.getColor(context, R.color.upgrade_progress_text)
    /**
     * Set from the start but not read by any code here.
     */
    var clipTextColor = Color.WHITE;
    /**
     * 提示文字大小
     */
    var textSize = ActivityUtils.dpToPx(15F, context).toFloat()
    /**
     * 画笔
     */
    private lateinit var textPaint: Paint
    private var progressCallback: ((measureX: Int) -> Unit)? = null
    private val startOffset = ActivityUtils.dp2px(1F).toDouble()
    private val endOffset = ActivityUtils.dp2px(14F).toDouble()
    /**
     * Serves as the upper clamp for the inset in onDraw: 13dp.
     */
    private val offsetRange = endOffset - startOffset
    /**
     * 初始化画笔
     */
    private fun initPaint() {
        textPaint = Paint()
        textPaint.isAntiAlias = true
        textPaint.color = textColor
        textPaint.textSize = textSize
    }
    /**
     * 更新进度百分比文字
     */
    private fun setText(progress: Int) {
        // Integer truncation, e.g. progress 37 of max 200 gives "18%".
        val i = ((progress.toFloat() / max) * 100).toInt()
        content = "$i%"
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val percent = progress.toDouble() / max
        val width = this.width.toDouble()
        // The inset is 14dp × percent, clamped to between 1dp and 13dp. At density 1, 50% on a
        // 300px bar gives an inset of 7, and the callback receives 143.
        var dx = endOffset * percent
        if (dx < startOffset) {
            dx = startOffset
        } else if (dx > offsetRange) {
            dx = offsetRange
        }
        progressCallback?.invoke((width * percent - dx).toInt())
    }

    override fun setProgress(progress: Int) {
        // The percentage text is updated before the superclass stores the progress.
        setText(progress)
        super.setProgress(progress)
    }

    fun setProgressCallBack(progressCallback: ((measureX: Int) -> Unit)) {
        this.progressCallback = progressCallback
    }

    init {
        initPaint()
    }
}
