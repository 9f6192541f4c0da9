// Stand-in for MPAndroidChart: the chart's drawing area.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public void setChartDimens(float width, float height) {
        // No offsets here; the library insets this rectangle by them.
        contentRect.set(0, 0, width, height);
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public MPPointF getContentCenter() {
        return MPPointF.getInstance(contentRect.centerX(), contentRect.centerY());
    }
}
