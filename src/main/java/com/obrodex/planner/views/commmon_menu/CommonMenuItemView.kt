/*
 * An open LinearLayout base extended by both menu rows. It adds no state, only the three standard
 * view constructors.
 */
package com.obrodex.planner.views.commmon_menu

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class CommonMenuItemView : LinearLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }
}
