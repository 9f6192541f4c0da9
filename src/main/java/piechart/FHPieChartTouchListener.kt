/*
 * Passes a tap's highlight on to the standard pie touch handling only when it is non-null and
 * differs from the last one. A null result or a repeat tap on the highlighted slice is ignored
 * here.
 */
package piechart

import android.view.MotionEvent
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.PieRadarChartTouchListener

/**
 * touch listener for the PieChart
 */
class FHPieChartTouchListener(pieChart: PieChart): PieRadarChartTouchListener(pieChart) {
    override fun performHighlight(h: Highlight?, e: MotionEvent?) {
        if (h != null && !h.equalTo(mLastHighlighted)) {
            super.performHighlight(h, e)
        }
    }
}
