/*
 * Applies activity transition animations and sets the soft-input mode of an activity window based
 * on screen height. The enter and exit helpers act on the activity that ctxToAct returns for a
 * Context, and they do nothing when it returns null. adjustSoftInput uses isLargeScreen to choose
 * between resizing and panning.
 */
package app.image

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import com.obrodex.planner.R
import com.obrodex.stock.utils.ActivityUtils
import com.obrodex.stock.utils.ctxToAct

/**
 * [Object]Activity transition animation and soft input management
 */
object ActivityTransitions{
    val instance: ActivityTransitions get() = this

    fun overrideExitAnimation(context: Context) {
        context.ctxToAct()?.overridePendingTransition(0, R.anim.animResourceC)
    }
    /**
     * True only when the reported screen height is above 2000. A height of exactly 2000 counts as
     * small, so the window pans.
     */
    fun isLargeScreen(context: Activity): Boolean = ActivityUtils.getScreenHeight(context) > 2000

    fun overrideEnterAnimation(context: Context) {
        context.ctxToAct()?.overridePendingTransition(R.anim.animResourceD, R.anim.animResourceE)
    }
    fun adjustSoftInput(context: Activity, autoShowKeyboard: Boolean = true) {
        val stateMode = if (autoShowKeyboard) WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE else 0
        if (isLargeScreen(context)) {
            context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or stateMode)
        } else {
            context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or stateMode)
        }
    }
}
