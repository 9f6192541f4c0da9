/*
 * Draws section headers for a RecyclerView list of area codes. The first topCount positions share
 * one fixed title, and each later position is grouped by the upper-cased first letter of its
 * pinyinInitial. getItemOffsets reserves headerHeight above each position where the title changes,
 * and onDraw fills that gap with a background band and the title. onDrawOver paints a sticky
 * header for the first visible item, which is pushed up as the next section's header arrives.
 * Titles are read from areaCodes by layout or adapter position, so those positions must match the
 * list's indices.
 */
package com.obrodex.planner.module.user.activity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.planner.R
import com.obrodex.planner.module.user.service.AreaCodeInfo
import com.obrodex.stock.utils.dp2px
import com.obrodex.stock.utils.sp2px
import app.image.ResourceHelper

/**
 * Recycleview分组的分隔项
 */
class AreaCodeHeaderDecoration(
    context: Context, private val areaCodes: List<AreaCodeInfo>, private val topCount: Int
) : RecyclerView.ItemDecoration() {
    /**
     * 分组项的高度
     */
    private val headerHeight = dp2px(40f)

    /**
     * 文字左边距
     */
    private val textStartPadding =
        ResourceHelper.getDimensionPixelSize(context, R.dimen.header_text_padding)

    /**
     * 画笔
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 文字范围
     */
    private val textBounds = Rect()

    init {
        backgroundPaint.color = ResourceHelper.getColor(R.color.header_background)
        textPaint.textSize = sp2px(14f)
        textPaint.color = ResourceHelper.getColor(R.color.header_text)
    }

    /**
     * 获取position位置上的标题
     */
    fun getSectionTitle(position: Int): String = if (position < topCount) {
        ResourceHelper.getString(R.string.top_section_title)
    } else {
        // Positions at or past topCount take the first character of pinyinInitial, upper-cased, so
        // "guangdong" gives "G"; this throws if pinyinInitial is null or empty.
        areaCodes[position].pinyinInitial!!.substring(0, 1).uppercase()
    }

    /**
     * 是否是每一组的第一个位置
     */
    fun isSectionStart(position: Int): Boolean {
        // Position 0 always opens a section, and positions 1 to topCount - 1 never do. Position
        // topCount opens one whenever its letter differs from the top title, since its predecessor
        // carries that title. Positions at or past areaCodes.size return false.
        if (position == 0) {
            return true
        }
        if (position >= topCount && position < areaCodes.size) {
            val lastTitle = getSectionTitle(position - 1)
            val title = getSectionTitle(position)
            return lastTitle != title
        }
        return false
    }

    /**
     * 是否是每一组的最后一个位置
     */
    fun isSectionEnd(position: Int): Boolean {
        // The last index always ends a section; any other position compares its title with the
        // next one's, so it must lie within the list.
        return if (position == areaCodes.size - 1) {
            // 最后一个
            true
        } else {
            val title = getSectionTitle(position)
            val nexTitle = getSectionTitle(position + 1)
            title != nexTitle
        }
    }

    /**
     * 绘制view上方的偏移量
     */
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val position = parent.getChildLayoutPosition(view)
        if (isSectionStart(position)) {
            outRect.top = headerHeight
        }
    }

    /**
     * 绘制view上方的分组布局
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        areaCodes ?: return
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val position = parent.getChildLayoutPosition(view)
            val title = getSectionTitle(position)
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            if (isSectionStart(position)) {
                c.drawRect(
                    left.toFloat(),
                    (view.top - headerHeight).toFloat(),
                    right.toFloat(),
                    view.top.toFloat(),
                    backgroundPaint
                )
                // The baseline sits at the band's middle plus half the text bounds height: with
                // headerHeight 120 and a bounds height of 30, it lands at view.top - 45.
                textPaint.getTextBounds(title, 0, title.length, textBounds)
                c.drawText(
                    title,
                    (left + textStartPadding).toFloat(),
                    view.top.toFloat() - headerHeight + headerHeight / 2 + textBounds.height() / 2,
                    textPaint
                )
            }
        }
    }

    /**
     * 覆盖在原itemView上
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The cast throws unless the list uses a LinearLayoutManager, and position is -1 when no
        // item is visible, so nothing is drawn then.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        if (position < 0) {
            return
        }
        val view = parent.findViewHolderForAdapterPosition(position)!!.itemView
        val top = parent.paddingTop
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val title = getSectionTitle(position)
        // When the next position opens a section, the sticky header is pushed up with it. bottom
        // is headerHeight capped at the first item's bottom, and the text rises by headerHeight -
        // bottom, so headerHeight 120 and view.bottom 80 lift it 40 pixels.
        if (isSectionStart(position + 1)) {  //当前布局的最后一条与下一个布局的第一条数据不相同
            val bottom = minOf(headerHeight, view.bottom)
            c.drawRect(
                left.toFloat(),
                (view.top + top - headerHeight).toFloat(),
                right.toFloat(),
                (top + bottom).toFloat(),
                backgroundPaint
            )
            textPaint.getTextBounds(title, 0, title.length, textBounds)
            c.drawText(
                title,
                (left + textStartPadding).toFloat(),
                top.toFloat() + headerHeight / 2 + textBounds.height() / 2 - (headerHeight - bottom),
                textPaint
            )
        } else {
            // Otherwise the full-height header stays pinned at the top padding.
            c.drawRect(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                (top + headerHeight).toFloat(),
                backgroundPaint
            )
            textPaint.getTextBounds(title, 0, title.length, textBounds)
            c.drawText(
                title,
                (left + textStartPadding).toFloat(),
                top.toFloat() + headerHeight / 2 + textBounds.height() / 2,
                textPaint
            )
        }
    }
}
