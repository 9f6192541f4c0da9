/*
 * Wraps a ViewPager2 so that a gesture starting inside its visible area can keep ancestors from
 * intercepting. Each move sends that request while horizontal travel exceeds vertical, and up or
 * cancel withdraws it.
 */
package com.obrodex.planner.views

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.obrodex.stock.utils.ActivityUtils2

class TradeMainViewPager2DisableContainer : FrameLayout{
    constructor(context: Context): super(context, null) {
    }



    companion object {
    }
    private var lastDownX = 0f
    private var lastDownY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val actionMasked = ev.actionMasked
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastDownX = ev.rawX
                lastDownY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val r = Rect()
                val childViewPager = childViewPager
                // Without a ViewPager2 descendant the rect stays empty, so moves never change
                // interception.
                childViewPager?.getGlobalVisibleRect(r)
                if (r.contains(lastDownX.toInt(), lastDownY.toInt())) {
                    val nowX = ev.rawX
                    val nowY = ev.rawY
                    // For example, a down at (100,200) followed by a move to (140,210) gives dx 40
                    // > dy 10, so parents are told not to intercept. A tie counts as vertical.
                    requestDisallowInterceptTouchEvent((Math.abs(nowX - lastDownX) > Math.abs(nowY - lastDownY)))
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP ->
                requestDisallowInterceptTouchEvent(false)
        }

        return super.dispatchTouchEvent(ev)
    }

    private val childViewPager: ViewPager2?
        get() = ActivityUtils2.findChildOfType(this, ViewPager2::class.java)
}
