/*
 * Draws a filled rounded rectangle over the whole view with a 20dp corner radius, in a colour that
 * callers can change at any time through ovalColor.
 */
package com.obrodex.planner.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import app.image.ResourceHelper
import com.obrodex.planner.R
import com.obrodex.stock.utils.UIUtil

class RoundRecView(context: Context) : View(context) {
    private var fillPaint: Paint? = null
    private var strokePaint: Paint? = null

    var ovalColor = ResourceHelper.getColor(getContext(), R.color.c)
        get() = field
        set(value) {
            field = value
            // Updating the existing paint and then invalidating makes a new colour show on the
            // next draw without building a new paint.
            fillPaint?.color = value
            invalidate()
        }

    private var radius = 0f
    private var showStroke: Boolean = false
    private var strokeWidth = 0f

    init {
        // Radius and stroke width are converted once at construction, from 20dp and 2dp to pixels.
        radius = UIUtil.dip2pxFloat(20f, getContext())
        // The fill paint copies ovalColor, so it must be created after that property has been
        // initialised, which the declaration order ensures.
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ovalColor }
        strokeWidth = UIUtil.dip2pxFloat(2f, getContext())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The same radius is used for x and y, so each corner is a circular arc.
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            radius, radius, fillPaint!!
        )

        if (showStroke) {
            canvas.drawRoundRect(
                strokeWidth, strokeWidth, width.toFloat() - strokeWidth,
                height.toFloat() - strokeWidth,
                radius, radius, strokePaint!!
            )
        }
    }
}
