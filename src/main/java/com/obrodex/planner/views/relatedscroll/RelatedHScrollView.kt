/*
 * Horizontal scroll view that reports its offset changes and touch gestures to a ScrollHandler, so
 * that a group of these views can share one horizontal offset. On construction it turns off fading
 * edges and overscroll and looks up the framework's internal scroller, which stopScroll uses to
 * cut off a running fling. A touch down asks the handler to stop the others, each offset change
 * forwards the new left edge, and up or cancel reports whether the offset moved during the
 * gesture.
 */
package com.obrodex.planner.views.relatedscroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.OverScroller
import app.scroll.ScrollHandler

/**
 * 水平滚动的控制类
 */
class RelatedHScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    HorizontalScrollView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Set by findScroller; stays null if HorizontalScrollView declares no field with that name,
     * and then stopScroll does nothing.
     */
    private var scroller: OverScroller? = null

    init {
        isHorizontalFadingEdgeEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
        findScroller()
    }

    var scrollHandler: ScrollHandler? = null

    private fun findScroller() {
        val fields = HorizontalScrollView::class.java.declaredFields
        fields.forEach { field ->
            if (field.name == "mScroller") {
                field.isAccessible = true
                scroller = (field.get(this)) as OverScroller?
            }
        }
    }

    fun stopScroll() {
        scroller?.abortAnimation()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Also fires for scrollTo calls made during syncing, so the handler sees offsets it pushed
        // itself as well as user drags.
        scrollHandler?.syncScroll(this, l)
    }

    private var downScrollX = 0
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val result = super.onTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Offset at touch down; on up or cancel it is compared with scrollX to tell the
                // handler whether this gesture moved the content.
                downScrollX = scrollX
                // 通知其他列表停止滚动
                scrollHandler?.stopOtherScrolls(this)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 通知列表滚动结束
                scrollHandler?.onScrollEnd(downScrollX != scrollX)
            }
        }
        return result
    }
}
