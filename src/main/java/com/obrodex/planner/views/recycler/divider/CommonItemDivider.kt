/*
 * Draws a divider after each item of a linear RecyclerView and reserves room for it.
 * getItemOffsets asks getItemSize for a size per adapter position and adds that gap below the item
 * (vertical) or to its right (horizontal). onDraw picks drawVertical or drawHorizontal by the same
 * orientation and fills the gap with the theme's listDivider drawable, plus a solid paint
 * rectangle when the four-argument constructor was used. The last item gets no gap and no divider.
 */
package com.obrodex.planner.views.recycler.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 分割线
 * 继承 ItemDecoration
 * CommonItemDivider(this, LinearLayoutManager.VERTICAL, 2, Color.GREEN)
 * CommonItemDivider(this, LinearLayoutManager.HORIZONTAL)
 */
class CommonItemDivider : RecyclerView.ItemDecoration {
    /**
     * Always false, so getItemSize returns 0 for the last adapter position.
     */
    private val drawLastDivider = false

    /**
     * Thickness in pixels used for each item when itemSizes is null; starts at 2 and is replaced
     * by dividerHeight.
     */
    private var defaultSize = 2
    private var orientation = 0
    private var dividerPaint: Paint? = null
    private var itemSizes: IntArray? = null
    private var divider: Drawable? = null

    constructor(context: Context, orientation: Int) {
        // Only the two LinearLayoutManager constants are accepted; any other value throws.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw IllegalArgumentException("请输入正确的参数！")
        }
        this.orientation = orientation
        // Reads the theme's android:listDivider drawable; divider stays null if the theme defines
        // none.
        val a = context.obtainStyledAttributes(ATTRS)
        divider = a.getDrawable(0)
        a.recycle()
    }

    /**
     * @param context
     * @param orientation
     * @param dividerHeight 分割线尺寸
     * @param dividerColor  分割线颜色
     */
    constructor(context: Context, orientation: Int, dividerHeight: Int, dividerColor: Int) : this(
        context,
        orientation
    ) {
        // Runs after the delegated constructor, so the theme drawable and this paint can both draw
        // into the same rectangle.
        defaultSize = dividerHeight
        dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dividerPaint!!.color = dividerColor
        dividerPaint!!.style = Paint.Style.FILL
    }

    private fun getItemSize(pos: Int, itemCount: Int): Int {
        var sidePadding = defaultSize
        if (itemSizes != null) {
            // With a per-position array, positions outside its bounds, such as -1 for a child with
            // no adapter position, get 0.
            sidePadding = if (pos < 0 || pos >= itemSizes!!.size) 0 else itemSizes!![pos]
        }
        // Example: with 5 items, positions 0 to 3 return the size and position 4 returns 0.
        return if (drawLastDivider
            || pos != itemCount - 1
        ) sidePadding else 0
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        val top = parent.paddingTop
        // The divider spans the parent's height inside its top and bottom padding.
        val bottom = parent.measuredHeight - parent.paddingBottom

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts just past the child's right margin, where getItemOffsets left the
            // gap.
            val left = child.right + params.rightMargin
            val index: Int = parent.getChildAdapterPosition(child)
            val size = getItemSize(index, parent.adapter!!.itemCount)
            if (size == 0) continue

            val right = left + size
            if (divider != null) {
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(canvas)
            }
            if (dividerPaint != null) {
                canvas.drawRect(
                    left.toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                    dividerPaint!!
                )
            }
        }
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.measuredWidth - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            val index: Int = parent.getChildAdapterPosition(child)
            val size = getItemSize(index, parent.adapter!!.itemCount)
            // A zero size means no space was reserved, so nothing is drawn for this child.
            if (size == 0) continue
            val bottom = top + size
            if (divider != null) {
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(canvas)
            }
            if (dividerPaint != null) {
                canvas.drawRect(
                    left.toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                    dividerPaint!!
                )
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        var position: Int = parent.getChildAdapterPosition(view)
        val size = getItemSize(position, parent.adapter!!.itemCount)
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Indexed set calls Rect.set(0, 0, 0, size), so only the bottom offset is used.
            outRect[0, 0, 0] = size
        } else {
            // Calls Rect.set(0, 0, size, 0), so only the right offset is used.
            outRect[0, 0, size] = 0
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // Must branch the same way as getItemOffsets, or the divider would be drawn outside the
        // reserved gap.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent)
        } else {
            drawHorizontal(canvas, parent)
        }
    }

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
