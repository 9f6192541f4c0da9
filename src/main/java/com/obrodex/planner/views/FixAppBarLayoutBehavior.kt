/*
 * Makes the app bar stop any fling it is still running whenever a touch starts on it or a new
 * nested scroll begins, and stops a fling-driven nested scroll from moving the bar once the user
 * touches it again. Reflection reads and clears the fling runnable and OverScroller kept by an
 * ancestor behavior class. A non-touch pre-scroll marks a nested scroll as active, and each
 * intercepted touch event copies that mark into the block flag. While the block flag is set, the
 * pre-scroll and scroll callbacks skip the default handling, and onStopNestedScroll clears both
 * flags.
 */
package com.obrodex.planner.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import app.log.AppLogger
import java.lang.reflect.Field

class FixAppBarLayoutBehavior(context: Context, attrs: AttributeSet?) :
    AppBarLayout.Behavior(context, attrs) {


    /**
     * Set by a TYPE_NON_TOUCH pre-scroll and cleared only in onStopNestedScroll, so it stays true
     * for the rest of that nested scroll.
     */
    private var nestedScrollActive = false

    /**
     * While true, onNestedPreScroll and onNestedScroll return without calling super and leave
     * consumed untouched.
     */
    private var shouldBlockNestedScroll = false

    companion object {
        private const val TAG = "FixAppBarLayoutBehavior"
    }

    private fun getFlingRunnableField(): Field? {
        var field: Field? = null
        try {
            // getDeclaredField sees only fields declared on that exact class, hence the walk three
            // superclass levels up. If the lookup fails, the exception is printed and null is
            // returned, and stopFling then skips that field.
            field = FixAppBarLayoutBehavior::class.java.superclass?.superclass?.superclass?.getDeclaredField("flingRunnable")
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
        return field
    }

    private fun getScrollerField(): Field? {
        var field: Field? = null
        try {
            field = FixAppBarLayoutBehavior::class.java.superclass?.superclass?.superclass?.getDeclaredField("scroller")
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
        return field
    }

    private fun stopFling(appBarLayout: AppBarLayout) {
        try {
            val flingRunnableField = getFlingRunnableField()
            val scrollerField = getScrollerField()
            flingRunnableField?.isAccessible = true
            scrollerField?.isAccessible = true
            val flingRunnable = flingRunnableField?.get(this) as? Runnable
            val scroller = scrollerField?.get(this) as? OverScroller
            // Removing the posted runnable stops further fling steps on the view, and the field is
            // nulled. The scroller is aborted only if it is still animating.
            appBarLayout.removeCallbacks(flingRunnable)
            flingRunnableField?.set(this, null)
            if (scroller != null && !scroller.isFinished) {
                scroller.abortAnimation()
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        // Copied on every intercepted event, so a touch that arrives during a non-touch nested
        // scroll blocks that scroll from then on.
        shouldBlockNestedScroll = nestedScrollActive
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                stopFling(child)
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        AppLogger.verbose(TAG, "onNestedPreScroll;type=$type;shouldBlockNestedScroll=$shouldBlockNestedScroll")
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nestedScrollActive = true
        }
        if (!shouldBlockNestedScroll) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        AppLogger.verbose(TAG, "onNestedScroll;shouldBlockNestedScroll=$shouldBlockNestedScroll")
        if (!shouldBlockNestedScroll) {
            super.onNestedScroll(
                coordinatorLayout,
                child,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                type,
                consumed
            )
        }
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        AppLogger.verbose(TAG, "onStartNestedScroll")
        // A new nested scroll also halts the app bar's own fling before the default start handling
        // runs.
        stopFling(child)
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        abl: AppBarLayout,
        target: View,
        type: Int
    ) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
        nestedScrollActive = false
        shouldBlockNestedScroll = false
    }
}
