/*
 * Bottom sheet dialog base class that opens fully expanded and logs each window and lifecycle
 * callback, tagged with its own instance string for tracing.
 */
package com.obrodex.planner.views

import android.content.Context
import app.log.AppLogger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

open class FHBottomSheetDialog protected constructor(context: Context) : BottomSheetDialog(context) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AppLogger.verbose("FHBottomSheetDialog", "onAttachedToWindow=$this")
        // Forces the sheet to its full height on attach, instead of the collapsed peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AppLogger.verbose("FHBottomSheetDialog", "onDetachedFromWindow=$this")
    }

    override fun onStart() {
        super.onStart()
        AppLogger.verbose("FHBottomSheetDialog", "onStart=$this")
    }

    override fun onStop() {
        super.onStop()
        AppLogger.verbose("FHBottomSheetDialog", "onStop=$this")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppLogger.verbose("FHBottomSheetDialog", "onWindowFocusChanged=$this;hasFocus=$hasFocus")
    }
}
