package com.obrodex.stock.uikit.roundview

import android.graphics.drawable.GradientDrawable
import android.view.View

/** The rounded background of a round view: its fill and border colours, on the view's own shape drawable when it has one. */
class RoundViewDelegate(private val view: View) {
    private val drawable: GradientDrawable =
        (view.background?.mutate() as? GradientDrawable) ?: GradientDrawable()

    fun setBackgroundColor(color: Int) {
        drawable.setColor(color)
        view.background = drawable
    }

    fun setBorderColor(color: Int) {
        drawable.setStroke(1, color)
        view.background = drawable
    }
}
