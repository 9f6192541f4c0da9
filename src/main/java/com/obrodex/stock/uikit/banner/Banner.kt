/*
 * Holds a ViewPager2 and an optional dot indicator, with setters that return the banner for
 * chaining. setAdapter registers a data observer so the indicator's count and selection follow
 * adapter changes, and a page callback keeps the selected dot in step with page changes. Auto-loop
 * posts loopTask on the view itself; the task advances one page and reposts itself. The loop runs
 * only while the banner is attached to a window, restarting on attach and stopping on detach.
 */
package com.obrodex.stock.uikit.banner

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * 轮播图：ViewPager2 + 圆点指示器，开启自动轮播后每loopTime毫秒翻到下一页（末页后回到首页）。
 */
class Banner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewPager = ViewPager2(context)
    private var indicator: IndicatorView? = null
    private var autoLoop = false
    /**
     * loopTask reads this each time it reposts, so a new value applies from the next tick;
     * setLoopTime does not reschedule the post that is already pending.
     */
    private var loopTime = 3000L
    private var scrollTime = 800
    private var adapter: RecyclerView.Adapter<*>? = null

    private val loopTask = object : Runnable {
        override fun run() {
            // Wraps at the end: with 4 pages, page 3 goes to (3+1)%4 = 0. With one page or none,
            // the task only reposts.
            val count = adapter?.itemCount ?: 0
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.currentItem + 1) % count, true)
            }
            // Reposted every time, so it keeps ticking even with an empty adapter until
            // removeCallbacks stops it.
            postDelayed(this, loopTime)
        }
    }

    /**
     * Only full changes, insertions and removals refresh the indicator.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refreshIndicator()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refreshIndicator()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refreshIndicator()
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Keeps the selected dot in step with swipes and with auto-loop page changes.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator?.selected = position
            }
        })
    }

    fun setAutoLoop(autoLoop: Boolean): Banner {
        this.autoLoop = autoLoop
        // Starts the loop at once if the banner is attached; otherwise onAttachedToWindow starts
        // it.
        restartLoop()
        return this
    }

    /** 在底部加上圆点指示器 */
    fun attach(context: Context): Banner {
        // Only the first call adds an indicator and uses the context; later calls do nothing.
        if (indicator == null) {
            indicator = IndicatorView(context).also {
                // Bottom-centred, with an 8 dp bottom margin converted to pixels.
                addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = (8 * resources.displayMetrics.density).toInt() })
            }
            refreshIndicator()
        }
        return this
    }

    fun setupIndicator(context: Context): Banner = attach(context)

    /** 圆角裁剪 */
    fun setRound(radius: Float): Banner {
        // The outline is computed from the view's current size each time it is queried, so it
        // follows later resizes.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
        return this
    }

    fun setCornerRadius(radius: Float): Banner = setRound(radius)

    fun setOrientation(orientation: Int): Banner {
        viewPager.orientation = orientation
        return this
    }

    fun setLoopTime(loopTime: Long): Banner {
        this.loopTime = loopTime
        return this
    }

    fun setScrollTime(scrollTime: Int): Banner {
        this.scrollTime = scrollTime
        return this
    }

    /** 页面左右留白 */
    fun setIndicatorMargins(left: Int, right: Int): Banner {
        // Pads the ViewPager2 horizontally; the indicator's position is unchanged.
        viewPager.setPadding(left, 0, right, 0)
        return this
    }

    fun setPagePadding(left: Int, right: Int): Banner = setIndicatorMargins(left, right)

    fun setOnBannerClickListener(callback: ViewPager2.OnPageChangeCallback): Banner {
        // Registers a page-change callback. Each call adds one more without removing the earlier
        // ones.
        viewPager.registerOnPageChangeCallback(callback)
        return this
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // The observer moves from the old adapter to the new one, so the old adapter no longer
        // drives the indicator.
        this.adapter?.unregisterAdapterDataObserver(dataObserver)
        this.adapter = adapter
        adapter.registerAdapterDataObserver(dataObserver)
        viewPager.adapter = adapter
        refreshIndicator()
    }

    private fun refreshIndicator() {
        // With no adapter the count is 0.
        indicator?.count = adapter?.itemCount ?: 0
        indicator?.selected = viewPager.currentItem
    }

    private fun restartLoop() {
        // Removed first, so repeated calls never leave two loop tasks queued.
        removeCallbacks(loopTask)
        if (autoLoop && isAttachedToWindow) postDelayed(loopTask, loopTime)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartLoop()
    }

    override fun onDetachedFromWindow() {
        // Stops the loop before detaching, so no tick runs against a detached view.
        removeCallbacks(loopTask)
        super.onDetachedFromWindow()
    }
}
