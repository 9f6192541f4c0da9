/*
 * Notice strip whose inflated layout has a title text and an icon. Tapping the title logs the tap
 * and opens a Tip dialog that shows title and detail aligned to the start; tapping the icon logs
 * the tap and forwards it to a close listener that the caller supplies.
 */
package com.obrodex.planner.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.obrodex.planner.databinding.LayoutNoticeBarBinding
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.utils.ActivityUtils2
import ui.view.LogRouter

/**
 * 提示View
 *
 */
class FHNoticeBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the layout is added as this FrameLayout's child.
     */
    private val viewBinding = LayoutNoticeBarBinding.inflate(LayoutInflater.from(context), this, true)
    var title: String = ""
    var detail: String = ""

    init {
        viewBinding.titleText.setOnClickListener {
           clickDetail()
        }
    }

    private fun clickDetail() {
        LogRouter.log(Log.INFO, "FHNoticeBar", "clickDetail")
        // Resolves the hosting activity from the view's context, because Tip.showDialog takes an
        // activity.
        val activity = ActivityUtils2.findActivity(context)
        Tip.showDialog(activity, title = title, message = detail, gravity = Gravity.START)
    }

    fun setOnCloseClickListener(closeClickListener: OnClickListener) {
        // Replaces any earlier icon listener; the supplied listener runs after the close tap is
        // logged.
        viewBinding.icon.setOnClickListener {
            LogRouter.log(Log.INFO, "FHNoticeBar", "clickClose")
            closeClickListener.onClick(it)
        }
    }
}
