// Stand-in for MPAndroidChart: draws a pie chart's slices, hole, highlighted slices and (inside) values.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer {
    protected PieChart mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mHolePaint.setColor(Color.WHITE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValueLinePaint.setStyle(Paint.Style.STROKE);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    protected void applyValueTextStyle(IPieDataSet set) {
        mValuePaint.setTextSize(set.getValueTextSize());
    }

    /**
     * Returns the set's spacing unchanged; the library, when automatic disabling is on, drops the
     * spacing to zero if a slice is too small for it.
     */
    protected float getSliceSpace(IPieDataSet set) {
        return set.getSliceSpace();
    }

    /**
     * Draws the hole here; no transparent circle or center text is drawn, unlike the library.
     */
    public void drawData(Canvas c) {
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        drawSlices(c, center, radius, -1);
        if (mChart.isDrawHoleEnabled()) {
            c.drawCircle(center.x, center.y, radius * mChart.getHoleRadius() / 100f, mHolePaint);
        }
    }

    public void drawHighlighted(Canvas c, Highlight[] indices) {
        MPPointF center = mChart.getCenterCircleBox();
        for (Highlight h : indices) {
            drawSlices(c, center, mChart.getRadius() + mChart.getData().getDataSet().getSelectionShift(), (int) h.getX());
        }
        if (indices.length > 0 && mChart.isDrawHoleEnabled()) {
            c.drawCircle(center.x, center.y, mChart.getRadius() * mChart.getHoleRadius() / 100f, mHolePaint);
        }
    }

    /** Draws every slice (only = -1) or only the slice with that chart-wide index. */
    private void drawSlices(Canvas c, MPPointF center, float radius, int only) {
        RectF box = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        int k = 0;
        for (IPieDataSet set : mChart.getData().getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++, k++) {
                if (!set.isVisible() || (only >= 0 && k != only)) continue;
                float start = mChart.getRotationAngle() + (k == 0 ? 0 : absoluteAngles[k - 1]) * mAnimator.getPhaseY();
                float sweep = drawAngles[k] * mAnimator.getPhaseY();
                float gap = getSliceSpace(set) / (radius * Utils.FDEG2RAD);
                mRenderPaint.setColor(set.getColor(j));
                c.drawArc(box, start + gap / 2, Math.max(0, sweep - gap), true, mRenderPaint);
            }
        }
    }

    /**
     * Unlike the library, every value is placed inside its slice: the set's X and Y value
     * positions, value lines and icons are not used, and an entry label goes just below its value.
     */
    public void drawValues(Canvas c) {
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float labelRadius = mChart.isDrawHoleEnabled() ? radius - (radius - radius * mChart.getHoleRadius() / 100f) / 2f : radius * 0.64f;
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        float sum = mChart.getData().getYValueSum();
        int k = 0;
        for (IPieDataSet set : mChart.getData().getDataSets()) {
            applyValueTextStyle(set);
            for (int j = 0; j < set.getEntryCount(); j++, k++) {
                if (!set.isVisible() || !set.isDrawValuesEnabled()) continue;
                PieEntry e = set.getEntryForIndex(j);
                float angle = mChart.getRotationAngle() + ((k == 0 ? 0 : absoluteAngles[k - 1]) + drawAngles[k] / 2f) * mAnimator.getPhaseY();
                float x = center.x + labelRadius * (float) Math.cos(angle * Utils.FDEG2RAD);
                float y = center.y + labelRadius * (float) Math.sin(angle * Utils.FDEG2RAD);
                float value = mChart.isUsePercentValuesEnabled() ? e.getY() / sum * 100f : e.getY();
                drawValue(c, set.getValueFormatter().getPieLabel(value, e), x, y, set.getValueTextColor(j));
                if (mChart.isDrawEntryLabelsEnabled() && e.getLabel() != null) {
                    drawEntryLabel(c, e.getLabel(), x, y + Utils.calcTextHeight(mValuePaint, "Q") + Utils.convertDpToPixel(4f));
                }
            }
        }
    }

    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(valueText, x, y, mValuePaint);
    }

    protected void drawEntryLabel(Canvas c, String label, float x, float y) {
        c.drawText(label, x, y, mEntryLabelsPaint);
    }
}
