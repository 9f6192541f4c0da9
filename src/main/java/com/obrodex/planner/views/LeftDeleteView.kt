/*
 * Makes a horizontal row that the user drags left to reveal up to maxScrollWidth pixels of hidden
 * content, and that snaps fully open or closed on release. onInterceptTouchEvent decides from
 * touchSlop and the dominant direction whether the drag belongs to this row. onTouchEvent turns
 * each move into a clamped scrollTo, and settleScroll animates to the nearer end and reports the
 * state to mStatusChangeLister. An optional RecyclerView is allowed to intercept again at most
 * once per gesture, guarded by the intercepted flag.
 */
package com.obrodex.planner.views

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.planner.R

class LeftDeleteView : LinearLayout {

    private var maxScrollWidth: Int = 0
    /**
     * Holds the finger x plus the current scrollX, so downRawX - rawX is the scroll target
     * directly. For example, with scrollX 100 and a touch at 500, downRawX is 600, and moving to
     * 450 targets 150.
     */
    private var downRawX: Float = 0f
    private var downRawY: Float = 0f
    private val context: Context
    private var touchSlop: Int = 0//是否能滑动的距离
    private var animationDuration: Int = 0
    private var animator: ValueAnimator? = null
    private var intercepted: Boolean = false
    private var deleteEnabled: Boolean = false
    private var recyclerView: RecyclerView? = null
    /**
     * Gets true when the row opens and false when it closes, called as the animation starts rather
     * than when it ends.
     */
    var mStatusChangeLister: ((status:Boolean)->Unit)? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        animationDuration = 300
        intercepted = true
        deleteEnabled = true //侧滑操作是否可用
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LeftDeleteView)
        val maxWidth: Float = ta.getFloat(R.styleable.LeftDeleteView_maxWidth, 0.0f)
        ta.recycle()
        val viewConfiguration: ViewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.scaledTouchSlop
        // maxWidth is in dp, so 80 dp at density 3 gives 240.5, truncated to 240 px. A missing
        // attribute gives 0, and the row then cannot open.
        maxScrollWidth = (maxWidth * context.resources.displayMetrics.density + 0.5f).toInt()
        setBackgroundColor(Color.TRANSPARENT)
        orientation = HORIZONTAL
    }

    private fun cancelAnimation() {
        if (animator != null) {
            // end() first jumps to the final value, which the update listener applies via
            // scrollTo, so a new touch starts from where the animation was heading.
            animator!!.end()
            animator!!.cancel()
            animator = null
        }
    }

    private fun settleScroll() {
        val oldScrollX = scrollX
        if (oldScrollX == maxScrollWidth || oldScrollX == 0) {
            mStatusChangeLister?.invoke(oldScrollX == maxScrollWidth)
        } else {
            cancelAnimation()
            // Exactly half opens: with maxScrollWidth 240, scrollX 120 opens and 119 closes.
            if (oldScrollX >= maxScrollWidth / 2) {
                animator = ValueAnimator.ofInt(oldScrollX, maxScrollWidth)
                // 添加值变化监听器
                animator?.addUpdateListener { animation ->
                    val value = animation.animatedValue
                    scrollTo(value as Int, 0)
                }
                // 设置动画时长并启动
                animator?.duration = animationDuration.toLong()
                animator?.start()
                mStatusChangeLister?.invoke(true)
            } else {
                animator = ValueAnimator.ofInt(oldScrollX, 0)
                // 添加值变化监听器
                animator?.addUpdateListener { animation ->
                    val value = animation.animatedValue
                    scrollTo(value as Int, 0)
                }
                // 设置动画时长并启动
                animator?.duration = animationDuration.toLong()
                animator?.start()
                mStatusChangeLister?.invoke(false)
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.rawX + scrollX
                downRawY = ev.rawY
                cancelAnimation()
            }
            MotionEvent.ACTION_MOVE -> {
                // A negative target means the finger is right of the closed position, so the drag
                // is left to the children.
                if (downRawX - ev.rawX < 0) {
                    if (recyclerView != null && intercepted) {
                        recyclerView!!.requestDisallowInterceptTouchEvent(false)
                        intercepted = false
                    }
                    return false
                } else if (Math.abs(ev.rawY - downRawY) >= touchSlop && Math.abs(ev.rawY - downRawY) > Math.abs(downRawX - ev.rawX - scrollX)) {
                    if (recyclerView != null && intercepted) {
                        recyclerView!!.requestDisallowInterceptTouchEvent(false)
                        intercepted = false
                    }
                    return false
                } else if (Math.abs(downRawX - ev.rawX - scrollX) >= touchSlop && Math.abs(ev.rawY - downRawY) <= Math.abs(downRawX - ev.rawX - scrollX)) {
                    if (recyclerView != null && intercepted) {
                        recyclerView!!.requestDisallowInterceptTouchEvent(false)
                        intercepted = false
                    }
                    // Returning true sends the children a cancel and routes the rest of the
                    // gesture to onTouchEvent.
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_UP->{
                if (recyclerView != null) {
                    recyclerView!!.requestDisallowInterceptTouchEvent(false)
                    intercepted = true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        //侧滑不可用时不处理
        if (!deleteEnabled) {
            // Returning false on ACTION_DOWN leaves the whole gesture to other views.
            return false
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.rawX + scrollX
                downRawY = ev.rawY
                cancelAnimation()
            }
            MotionEvent.ACTION_MOVE -> {
                if (downRawX - ev.rawX < 0.0f) {
                    if (recyclerView != null && intercepted) {
                        recyclerView!!.requestDisallowInterceptTouchEvent(false)
                        intercepted = false
                    }
                }
                if (Math.abs(ev.rawY - downRawY) >= touchSlop && Math.abs(ev.rawY - downRawY) > Math.abs(downRawX - ev.rawX - scrollX)) {
                    if (recyclerView != null && intercepted) {
                        recyclerView!!.requestDisallowInterceptTouchEvent(false)
                        intercepted = false
                    }
                }
                if (Math.abs(downRawX - ev.rawX - scrollX) >= touchSlop && Math.abs(ev.rawY - downRawY) <= Math.abs(downRawX - ev.rawX - scrollX)) {
                    if (recyclerView != null && intercepted) {
                        recyclerView!!.requestDisallowInterceptTouchEvent(false)
                        intercepted = false
                    }
                }
                // Past either end, downRawX is shifted so that end maps to the current finger.
                // With max 240, downRawX 600 and rawX 300, it becomes 540, so moving back to 310
                // already targets 230 with no dead zone.
                val scrollX = downRawX - ev.rawX

                // 处理滑动超过右边界的问题  将downRawX修正为只保留最大滑动值
                if (scrollX > maxScrollWidth) {
                    downRawX = ev.rawX + maxScrollWidth
                }
                // 处理滑动超过左边界的问题  将downRawX同样滑到左边界
                if (scrollX < 0) {
                    downRawX = ev.rawX
                }
                var toScroll = scrollX
                if (toScroll > maxScrollWidth) {
                    toScroll = maxScrollWidth.toFloat()
                }
                if (toScroll < 0) {
                    toScroll = 0f
                }
                if (toScroll > maxScrollWidth || toScroll < 0) {
                    return true
                }
                scrollTo(toScroll.toInt(), 0)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP ->{
                if (recyclerView != null) {
                    recyclerView!!.requestDisallowInterceptTouchEvent(false)
                    intercepted = true
                }
                // Runs on cancel too, so an interrupted drag still snaps to an end.
                settleScroll()
            }
        }
        // Returning true keeps this view receiving the rest of the gesture, including after an
        // ACTION_DOWN that no child took.
        return true
    }

    fun setDeleteEnabled(deleteEnabled: Boolean) {
        this.deleteEnabled = deleteEnabled
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

}
