/*
 * Bottom sheet dialog fragment that cannot be dragged and dims the hosting activity's window while
 * it is started, more strongly in dark mode.
 */
package com.obrodex.planner.views

import android.app.Dialog
import android.os.Bundle
import com.obrodex.stock.common.SkinManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class FHBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private fun disableDragging(dialog: Dialog) {
        // Only a BottomSheetDialog exposes a behavior; any other dialog returned by super is
        // passed back unchanged.
        if (dialog is BottomSheetDialog) {
            val behavior = dialog.behavior
            behavior.isDraggable = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        disableDragging(dialog)
        return dialog
    }

    /**
     * 根据深色模式设置窗口的背景变暗程度
     *
     */
    override fun onStart() {
        super.onStart()
        // Returns early when the fragment has no activity, leaving the dim amount as it was.
        val window = activity?.window ?: return
        // Uses 0.65 in dark mode and 0.3 otherwise.
        val mask = if (SkinManager.isDarkModeActive(requireContext())) 0.65f else 0.3f
        window.setDimAmount(mask)
    }

    /**
     * 取消窗口的背景变暗
     *
     */
    override fun onStop() {
        super.onStop()
        val window = activity?.window ?: return
        // Resets to zero so the activity window is not left darkened after the sheet stops.
        window.setDimAmount(0f)
    }


}
