/*
 * RecyclerView whose rows each hold a horizontally scrolling view, kept at one shared horizontal
 * offset together with an optional main scroll view. Rows and the main view report through
 * ScrollHandler: stopOtherScrolls on touch down, syncScroll on every offset change and onScrollEnd
 * on release; syncScroll pushes the offset to the main view and to each visible row except the
 * sender. The touched and refreshEnable flags track whether a horizontal drag is syncing. Touch
 * handling splits gestures by direction: dispatchTouchEvent decides whether the parent may
 * intercept, onInterceptTouchEvent leaves horizontal and short moves to the rows, and a gesture
 * detector set up in init reports item clicks and long presses.
 */
package com.obrodex.planner.views.relatedscroll

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLogger
import app.scroll.ScrollHandler
import kotlin.math.abs

/**
 * RecyclerView套RealtedHScrollView的嵌套，控制类
 */
class RelatedRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {
    /**
     * 是否已经touch了
     */
    var touched = false
        private set

    // true,父viewgroup才拦截 false，不拦截
    var supportParentIntercept = true

    // 上一次touch事件的坐标
    private var downX = 0f
    /**
     * Not updated on move, so dx and dy in dispatchTouchEvent are measured from the down point of
     * the whole gesture.
     */
    private var downY = 0f

    //当前是否滚动了
    private var moving = false

    /**
     * 获取RecyclerView的回收复用ViewHolder对象工具
     */
    private lateinit var recycler: RecyclerView.Recycler

    //移动多少像素时开始拦截RecyclerView的滑动
    private var touchSlop = 0
    /**
     * Receives a layout position, which can differ from the adapter position while adapter updates
     * are pending.
     */
    var clickListener: ((position: Int) -> Unit)? = null
    var longClickListener: ((position: Int) -> Unit)? = null

    /**
     * 主水平滚动视图，其滚动会同步到所有条目
     */
    var relatedHScrollview: RelatedHScrollView? = null
        set(value) {
            // The previous main view is unhooked first so it no longer drives the rows once
            // replaced.
            field?.scrollHandler = null
            field = value
            field?.scrollHandler = object : ScrollHandler {
                override fun stopOtherScrolls(v: RelatedHScrollView) {
                    // Passes the main view itself, so it is the one excluded while every visible
                    // row is stopped.
                    this@RelatedRecyclerView.stopOtherScrolls(relatedHScrollview)
                }

                override fun onScrollEnd(isScrolled: Boolean) {
                    this@RelatedRecyclerView.onScrollEnd(isScrolled)
                }

                override fun syncScroll(v: RelatedHScrollView, scrollX: Int) {
                    this@RelatedRecyclerView.syncScroll(relatedHScrollview, scrollX)
                }
            }
        }
    /**
     * Turned false by syncScroll after a touch down; turned back on by onScrollEnd and by any move
     * the list handles in its own onTouchEvent.
     */
    var refreshEnable = true
        private set

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        val field = RecyclerView::class.java.getDeclaredField("mRecycler")
        field.isAccessible = true
        recycler = field.get(this) as Recycler

        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                findChildViewUnder(e.x, e.y)?.let { itemView ->
                    val position = getChildLayoutPosition(itemView)
                    this@RelatedRecyclerView.clickListener?.invoke(position)
                }

                return false
            }

            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)

                findChildViewUnder(e.x, e.y)?.let { itemView ->
                    val position = getChildLayoutPosition(itemView)
                    AppLogger.debug("RelatedRecyclerView", "onLongPress, isMoving = $moving")
                    // Suppressed once dispatchTouchEvent has marked this gesture as moving past
                    // the slop.
                    if (!moving) this@RelatedRecyclerView.longClickListener?.invoke(position)
                }
            }
        })

        addOnItemTouchListener(object : OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Hooked here so the detector sees each event before the rows handle it.
                return gestureDetector.onTouchEvent(e)
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }

        })
    }

    fun onScrollEnd(isScrolled: Boolean) {
        AppLogger.debug("RelatedRecyclerView", "onScrollEnd")
        refreshEnable = true
        touched = false
    }

    // 处理左右滑动时的事件冲突
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        AppLogger.debug("RelatedRecyclerView", "isMoving = $moving")
        return when (ev.action) {
            //一个机制决定了父viewgroup后续是否接收touch事件.按下事件一般不拦截
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // 按下时部分不拦截
                if (supportParentIntercept) parent?.requestDisallowInterceptTouchEvent(true)
                moving = false
                super.dispatchTouchEvent(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                val y = ev.y
                val dx = x - downX
                val dy = y - downY
                // Horizontal distance is halved, so a sideways move needs twice the slop to count;
                // e.g. slop 8: dx 20 gives 10 and counts, dx 14 gives 7 and does not, while dy 9
                // counts.
                val absDx = Math.abs(dx) * 0.5f
                val absDy = Math.abs(dy) * 1f
                //当滑动超过阈值时  如果是水平方向，就touch传递到下一层，由下一层拦截
                if (absDx > touchSlop || absDy > touchSlop) {
                    moving = true
                    // For a horizontal move the parent stays blocked only while the main view can
                    // still scroll the way the finger drags: a rightward drag checks whether it
                    // can scroll back toward its start, a leftward one whether it can go further
                    // toward its end; at either end the parent may take over. relatedHScrollview
                    // must be set when this branch runs.
                    if (supportParentIntercept) {
                        // 水平方向,则由子View处理,
                        if (absDy > absDx) {
                            // 垂直方向则自己处理
                            parent?.requestDisallowInterceptTouchEvent(false)
                        } else {
                            // 左滑：移动到当前盒子的右边结尾时，交由外层盒子来处理事件
                            if (x > downX) parent?.requestDisallowInterceptTouchEvent(relatedHScrollview!!.canScrollHorizontally(-1))
                            // 右滑：移动到当前盒子的左边结尾时，交由外层盒子来处理事件
                            else parent?.requestDisallowInterceptTouchEvent(relatedHScrollview!!.canScrollHorizontally(1))
                        }
                    }
                }

                // Events are passed on after the checks in every case, so rows still receive each
                // move.
                super.dispatchTouchEvent(ev)
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Releases the block set on down so the parent's next gesture starts with normal
                // interception.
                if (supportParentIntercept) parent?.requestDisallowInterceptTouchEvent(false)
                super.dispatchTouchEvent(ev)
            }

            else -> super.dispatchTouchEvent(ev)
        }
    }


    /**
     * 停止其他view的滚动
     */
    fun stopOtherScrolls(relatedHView: RelatedHScrollView?) {
        // Marks the list as touched so the syncScroll calls that follow disable refresh until
        // onScrollEnd.
        touched = true
        relatedHScrollview?.let {
            if (relatedHView != it) it.stopScroll()
        }

        (layoutManager as? LinearLayoutManager)?.run {
            // Only visible positions are visited; rows scrolled back into view are aligned by the
            // adapter's pre-draw sync when they attach.
            for (i in findFirstVisibleItemPosition()..findLastVisibleItemPosition()) {
                val viewHolder = this@RelatedRecyclerView.findViewHolderForAdapterPosition(i) as? RelatedViewHolder
                val scrollView = viewHolder?.getScrollView()
                // 遍历所有条目
                if (scrollView != null && relatedHView != scrollView) {
                    scrollView.stopScroll()
                }
            }
        }
    }

    fun syncScroll(relatedHView: RelatedHScrollView?, scrollX: Int) {
        // Refresh is turned off only for offset changes after a touch down; scrolls before any
        // touch leave it as it is.
        if (touched) {
            AppLogger.debug("RelatedRecyclerView", "synScroll")
            refreshEnable = false
        }
        relatedHScrollview?.let {
            if (relatedHView != it) it.scrollTo(scrollX, 0)
        }

        (layoutManager as? LinearLayoutManager)?.run {
            // The relay stops on its own: row A dragged to 120 moves the main view and rows B and
            // C to 120, their callbacks call back here, and scrollTo on views already at 120
            // changes nothing and reports no further change.
            for (i in findFirstVisibleItemPosition()..findLastVisibleItemPosition()) {
                val viewHolder = this@RelatedRecyclerView.findViewHolderForAdapterPosition(i) as? RelatedViewHolder
                val scrollView = viewHolder?.getScrollView()
                // 遍历所有条目
                if (scrollView != null && relatedHView != scrollView) {
                    // 将这些进行同步处理
                    scrollView.scrollTo(scrollX, 0)
                }
            }
        }
    }

    /**
     * Start point of the current gesture, shared by onInterceptTouchEvent and onTouchEvent; null
     * between gestures.
     */
    private var interceptDownY: Float? = null
    private var interceptDownX: Float? = null
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // While the layout manager runs a smooth scroll, the direction filter below is skipped.
        layoutManager?.let { manager ->
            if (manager.isSmoothScrolling) return super.onInterceptTouchEvent(e)
        }

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                interceptDownX = e.x
                interceptDownY = e.y
            }

            MotionEvent.ACTION_MOVE -> {
                // Horizontal-dominant moves and vertical moves under 30 px are left to the rows;
                // e.g. dx 50, dy 20 returns false, while dx 10, dy 40 falls through to normal
                // interception.
                if (abs(e.x - this.interceptDownX!!) > abs(e.y - this.interceptDownY!!) || abs(e.y - this.interceptDownY!!) < 30) return false
            }

            MotionEvent.ACTION_UP -> {
                this.interceptDownX = null
                this.interceptDownY = null
            }

            MotionEvent.ACTION_CANCEL -> {
                this.interceptDownX = null
                this.interceptDownY = null
            }
        }

        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        layoutManager?.let { manager ->
            if (manager.isSmoothScrolling) return super.onTouchEvent(e)
        }

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                interceptDownX = e.x
                interceptDownY = e.y
            }

            MotionEvent.ACTION_MOVE -> {
                // A vertical drag the list handles itself turns refresh back on.
                refreshEnable = true
            }

            MotionEvent.ACTION_UP -> {
                this.interceptDownX = null
                this.interceptDownY = null
            }

            MotionEvent.ACTION_CANCEL -> {
                this.interceptDownX = null
                this.interceptDownY = null
            }
        }

        return super.onTouchEvent(e)
    }

}
