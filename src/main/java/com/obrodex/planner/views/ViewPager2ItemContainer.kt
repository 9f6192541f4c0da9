/*
 * Decides during a drag whether the nearest enclosing ViewPager2 may take the gesture, by calling
 * requestDisallowInterceptTouchEvent on its direct parent, which passes the request further up. It
 * does this from onInterceptTouchEvent. The scrollMode attribute picks the rule. Default mode does
 * nothing. All mode keeps drags across the pager's axis for the children and lets drags along it
 * reach the pager. Any other value does the reverse. Movement along the pager's axis is weighted
 * by half, so it must be twice as long to count.
 */
package com.obrodex.planner.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import com.obrodex.planner.R
import com.obrodex.stock.utils.ActivityUtils2

import kotlin.math.abs

class ViewPager2ItemContainer : FrameLayout {
    companion object

    /**
     * Touch-down position; movement on each ACTION_MOVE is measured from it.
     */
    private var downX = 0f
    private var downY = 0f
    private var touchSlop = 0
    /**
     * All mode unless the attribute constructor reads another value.
     */
    private var scrollMode = Mode.getAllMode()

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.ViewPager2ItemContainer,
                0,
                0,
            )
        scrollMode = typedArray.getInt(R.styleable.ViewPager2ItemContainer_scrollMode, Mode.getAllMode())
        typedArray.recycle()
    }

    private fun getParentViewPager(): ViewPager2? = ActivityUtils2.findParent(this, ViewPager2::class.java)

    /**
     * Only observes events; returning super's result means this container never intercepts by
     * itself.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        handleTouchEvent(event)
        return super.onInterceptTouchEvent(event)
    }

    private fun handleTouchEvent(event: MotionEvent) {
        val parentViewPager = getParentViewPager()

        parentViewPager?.let {
            val parentOrientation = it.orientation

            // Default mode returns before recording the down position, leaving interception of
            // ancestors untouched.
            if (scrollMode == Mode.getDefaultMode()) {
                return
            }

            if (event.action == MotionEvent.ACTION_DOWN) {
                downX = event.x
                downY = event.y
                // On touch-down, ancestors are blocked from intercepting until a later move
                // decides otherwise.
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val xDiff = event.x - downX
                val yDiff = event.y - downY
                val isVpHorizontal = parentOrientation == ViewPager2.ORIENTATION_HORIZONTAL
                // For a horizontal pager with touchSlop 16, a drag of dx 40, dy 10 gives scaledX
                // 20 and scaledY 10. Only scaledX passes the slop, so it counts as a drag along
                // the pager.
                val scaledX = abs(xDiff) * if (isVpHorizontal) 0.5f else 1f
                val scaledY = abs(yDiff) * if (isVpHorizontal) 1f else 0.5f
                if (scaledX > touchSlop || scaledY > touchSlop) {
                    // True when the drag is mainly across the pager's axis. All mode then blocks
                    // the pager; otherwise a drag along the axis frees it in all mode and blocks
                    // it in any other mode.
                    if (isVpHorizontal == (scaledY > scaledX)) {
                        parent.requestDisallowInterceptTouchEvent(scrollMode == Mode.getAllMode())
                    } else {
                        parent.requestDisallowInterceptTouchEvent(scrollMode != Mode.getAllMode())
                    }
                }
            }
        }
    }

    /**
     * These ints match the scrollMode attribute; NONE_MODE has no getter, and any value other than
     * 0 or 1 gets the non-all behaviour.
     */
    object Mode {
        private const val DEFAULT_MODE = 0x00
        private const val ALL_MODE = 0x01
        private const val NONE_MODE = 0x02

        fun getDefaultMode(): Int = DEFAULT_MODE

        fun getAllMode(): Int = ALL_MODE
    }
}
