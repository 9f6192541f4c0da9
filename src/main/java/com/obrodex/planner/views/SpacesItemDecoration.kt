/*
 * Reserves fixed gaps around RecyclerView items and can optionally paint them. getItemOffsets
 * gives every item each side's space, except the first or last item when its flag excludes it.
 * onDraw runs only when isDraw is set; it repeats the same position checks for each attached child
 * and fills the reserved strips. Each strip is filled with its optional background color, then
 * overdrawn in rectColor, inset by that side's margins.
 */
package com.obrodex.planner.views

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.image.ResourceHelper
import com.obrodex.planner.R

class SpacesItemDecoration(
        private val leftSpace: SpaceData = SpaceData(),
        private val topSpace: SpaceData = SpaceData(),
        private val rightSpace: SpaceData = SpaceData(),
        private val bottomSpace: SpaceData = SpaceData(),

        private val isDraw: Boolean = false,

        private val firstItemDecorated: Boolean = false,
        private val lastItemDecorated: Boolean = true

) : RecyclerView.ItemDecoration() {

    /**
     * One Paint is shared by every rectangle, so its color is reassigned right before each
     * drawRect call.
     */
    private var paint = Paint().apply { isAntiAlias = true }

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)
        // With no layout manager, itemCount is 0, so itemCount - 1 is -1 and the last-item check
        // compares against -1.
        val itemCount = parent.layoutManager?.itemCount ?: 0

        // With a single item (itemCount 1), position 0 is both first and last, so either flag
        // being false leaves it undecorated.
        if (pos == 0 && !firstItemDecorated) {
            return
        }
        if (pos == itemCount - 1 && !lastItemDecorated) {
            return
        }

        // Offsets are reserved even when isDraw is false, so an undrawn decoration still produces
        // empty gaps.
        outRect.top = topSpace.space
        outRect.left = leftSpace.space
        outRect.right = rightSpace.space
        outRect.bottom = bottomSpace.space
    }

    override fun onDraw(
            canvas: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {

        super.onDraw(canvas, parent, state)

        if (!isDraw) {
            return
        }

        (0 until parent.childCount).forEach { i ->
            val child = parent.getChildAt(i)
            val pos = parent.getChildAdapterPosition(child)
            // Uses the same skip rules as getItemOffsets, so strips are painted only where space
            // was reserved.
            val itemCount = parent.layoutManager?.itemCount ?: 0

            if (pos == 0 && !firstItemDecorated) {
                return@forEach
            }
            if (pos == itemCount - 1 && !lastItemDecorated) {
                return@forEach
            }

            // The top strip runs from child.top - space down to child.top, across the parent's
            // width minus its padding; for example, child.top 100 and space 16 gives a strip from
            // 84 to 100.
            if (topSpace.space > 0) {
                with(topSpace) {
                    val top = (child.top - space).toFloat()
                    val left = parent.paddingLeft.toFloat()
                    val bottom = child.top.toFloat()
                    val right = (parent.width - parent.paddingRight).toFloat()

                    // The background fills the whole strip first; the rectColor rectangle is then
                    // drawn on top, shrunk by the margins. For example, paddingLeft 0 and
                    // marginStart 8 make it start at x 8.
                    backgroundColor?.let {
                        paint.color = it
                        canvas.drawRect(left, top, right, bottom, paint)
                    }
                    paint.color = rectColor
                    canvas.drawRect(
                        left + marginStart,
                        top + marginTop,
                        right - marginEnd,
                        bottom - marginBottom,
                        paint
                    )
                }
            }

            if (bottomSpace.space > 0){
                with(bottomSpace) {
                    // The bottom strip mirrors the top one, running from child.bottom down to
                    // child.bottom + space.
                    val top = child.bottom.toFloat()
                    val left = parent.paddingLeft.toFloat()
                    val bottom = child.bottom + space.toFloat()
                    val right = (parent.width - parent.paddingRight).toFloat()

                    backgroundColor?.let {
                        paint.color = it
                        canvas.drawRect(left, top, right, bottom, paint)
                    }
                    paint.color = rectColor
                    canvas.drawRect(
                        left + marginStart,
                        top + marginTop,
                        right - marginEnd,
                        bottom - marginBottom,
                        paint
                    )
                }
            }


            // left
            if (leftSpace.space > 0){
                with(leftSpace) {
                    // The left strip's height is extended by topSpace and bottomSpace so it
                    // reaches the corners. It is anchored at the parent's left padding, not at
                    // child.left.
                    val top = child.top - topSpace.space.toFloat()
                    val left = parent.paddingLeft.toFloat()
                    val bottom = child.bottom + bottomSpace.space.toFloat()
                    val right = left + space.toFloat()

                    backgroundColor?.let {
                        paint.color = it
                        canvas.drawRect(left, top, right, bottom, paint)
                    }
                    paint.color = rectColor
                    canvas.drawRect(
                        left + marginStart,
                        top + marginTop,
                        right - marginEnd,
                        bottom - marginBottom,
                        paint
                    )
                }
            }

            // right
            if (rightSpace.space > 0) {
                with(rightSpace) {
                    val top = child.top - topSpace.space.toFloat()
                    // Unlike the left strip, the right strip starts at the child's own right edge
                    // and extends space pixels outward.
                    val left = child.right.toFloat()
                    val bottom = child.bottom + bottomSpace.space.toFloat()
                    val right = child.right + space.toFloat()

                    backgroundColor?.let {
                        paint.color = it
                        canvas.drawRect(left, top, right, bottom, paint)
                    }
                    paint.color = rectColor
                    canvas.drawRect(
                        left + marginStart,
                        top + marginTop,
                        right - marginEnd,
                        bottom - marginBottom,
                        paint
                    )
                }
            }
        }
    }

    /**
     * Holds one side's settings. space is used directly as a pixel offset, and a default SpaceData
     * has space 0, so that side gets no offset and no drawing. rectColor is read from resources
     * each time a SpaceData is created without an explicit value.
     */
    data class SpaceData(
            val space: Int = 0,
            val marginStart: Int = 0,
            val marginTop: Int = 0,
            val marginEnd: Int = 0,
            val marginBottom: Int = 0,
            val backgroundColor: Int? = null,
            val rectColor: Int = ResourceHelper.getColor(R.color.space_rect)
    )
}
