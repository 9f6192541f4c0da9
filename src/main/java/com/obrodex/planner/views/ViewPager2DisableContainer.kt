/*
 * A frame that blocks swiping in the nearest enclosing ViewPager2 while a finger is down inside
 * it, and restores swiping on up or cancel. dispatchTouchEvent applies this before passing each
 * event on, so the rule holds even if a child consumes the touch. setChildScrollable(false) turns
 * the blocking off, and every event then re-enables the pager. The parent pager is looked up again
 * on each event, and nothing happens if there is none.
 */
package com.obrodex.planner.views

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import app.log.AppLogger

import com.obrodex.stock.utils.ActivityUtils2

/**
 * 按下时禁止父ViewPager2滑动，抬起或取消时恢复
 */
class ViewPager2DisableContainer
    @JvmOverloads
    constructor(context: Context) : FrameLayout(context) {
        companion object {
            private const val TAG = "ViewPager2DisableContainer"
        }

        // True by default, so blocking is active until it is set to false.
        private var childScrollable = true

        fun getChildScrollable(): Boolean {
            return childScrollable
        }

        /**
         *  通过此接口, 可以动态的修改父ViewPager2的滑动状态
         */
        fun setChildScrollable(scrollable: Boolean) {
            childScrollable = scrollable
        }

        private fun updateUserInput(event: MotionEvent) {
            // When disabled, each event turns pager input back on, which also undoes a block set
            // by an earlier ACTION_DOWN.
            if (!childScrollable) {
                getParentViewPager()?.let {
                    it.isUserInputEnabled = true
                }
                return
            }
            // The raw action is compared, so second-finger pointer events match neither branch and
            // leave the pager state as it is.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    AppLogger.verbose(TAG, "parentViewPager?.isUserInputEnabled = false")
                    getParentViewPager()?.let {
                        it.isUserInputEnabled = false
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    AppLogger.verbose(TAG, "parentViewPager?.isUserInputEnabled = true")
                    getParentViewPager()?.let {
                        it.isUserInputEnabled = true
                    }
                }
            }
        }

        private fun getParentViewPager(): ViewPager2? = ActivityUtils2.findParent(this, ViewPager2::class.java)

        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            AppLogger.verbose(TAG, "dispatchTouchEvent;event=${MotionEvent.actionToString(event.action)}")
            updateUserInput(event)
            return super.dispatchTouchEvent(event)
        }
    }
