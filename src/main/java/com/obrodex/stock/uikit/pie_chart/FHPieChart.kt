package com.obrodex.stock.uikit.pie_chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.PieChart
import piechart.FHPieChartRenderer
import piechart.FHPieChartTouchListener

/**
 * Pie chart with outside labels kept apart (FHPieChartRenderer) and taps that only move the highlight
 * (FHPieChartTouchListener).
 */
class FHPieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    PieChart(context, attrs, defStyle) {
    /** When set, leader lines and values are drawn only for the highlighted slice. */
    var drawYValueOnHighLight = false

    init {
        renderer = FHPieChartRenderer(this, animator, viewPortHandler)
        setOnTouchListener(FHPieChartTouchListener(this))
    }
}
