/*
 * Dialog fragment base class that applies the FullScreenDialog style and stays cancelable.
 */
package com.obrodex.planner.views

import androidx.fragment.app.DialogFragment
import com.obrodex.planner.R

open class FHFullScreenDialogFragment : DialogFragment() {
    init {
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        this.isCancelable = true
    }
}
